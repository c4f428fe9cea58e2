package com.zalmetia.komentar.lucu.terbaru;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's screens: onCreate sets the content through the subclass's setContentView()
 * hook, and the subclasses say what they are through the hooks below.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
    }

    protected abstract void setContentView();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean isDetailActivity();

    protected void setToolbarTitle(int titleResId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(titleResId);
        }
    }

    /** The first class named by getParentClassNamesArray() that exists, or null. */
    static Class<?> findParentClass(AndromoActivity activity) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException exception) {
                // try the next name
            }
        }
        return null;
    }

    public static class ParentChecker {
        /** True when a class that the activity names as its parent exists; the style is not used. */
        public boolean isReachable(AndromoActivity activity, String style) {
            return findParentClass(activity) != null;
        }
    }
}
