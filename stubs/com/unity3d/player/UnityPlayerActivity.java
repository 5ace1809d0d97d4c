// Stand-in for the Unity engine host activity (com.unity3d.player), which is not rebuilt: a plain
// Activity whose screen says that the game view would run here.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Unity player (stand-in): the game scene runs here");
        setContentView(view);
    }
}
