/*
 * An Activity subclass with no members of its own, so it keeps every Activity default.
 */
package com.jalvovel.health.ui;

import android.app.Activity;

public class TestPicActivity extends Activity{
	
}
