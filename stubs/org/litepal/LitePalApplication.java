/*
 * Stand-in for LitePal's LitePalApplication (org.litepal.android:core), which no registry here
 * serves: baseAppContent extends it and calls nothing of it but Application's own members.
 */
package org.litepal;

import android.app.Application;

/**
 * Empty, unlike LitePal's, which keeps itself as the context LitePal's database calls use.
 */
public class LitePalApplication extends Application {
}
