/*
 * Stand-in for the Cocos2d-x engine's Cocos2dxActivity. The engine's GL view and the native game
 * are not rebuilt: this is a plain Activity that registers itself with Cocos2dxHelper.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
    }
}
