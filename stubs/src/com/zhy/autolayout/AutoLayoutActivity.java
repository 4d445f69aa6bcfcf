// Stand-in for AutoLayout's AutoLayoutActivity (com.zhy:autolayout, not served by any reachable registry):
// the app's screens derive from it; here it is a plain AppCompatActivity and layouts keep their sizes as written.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
