/*
 * Supplies the shared lifecycle for the screens. onCreate calls the subclass's view hook, then
 * turns on Up when a parent class resolves, and a Home tap restarts that parent with CLEAR_TOP.
 * findParentClass turns the subclass's list of parent names into a class, and both the Up check
 * and the Home handler go through it.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the app's screens: onCreate sets the content through the subclass's setContentView()
 * hook, and the subclasses say what they are through the hooks below. The action bar shows Up
 * while the parent is reachable, and Up opens the parent.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before the subclass's own onCreate continues after super, so any views created
        // here are ready when it does.
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isParentReachable()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than Home, or Home with no resolvable parent, falls through to the
        // default handling.
        Class<?> parent = item.getItemId() == android.R.id.home ? findParentClass(this) : null;
        if (parent == null) {
            return super.onOptionsItemSelected(item);
        }
        // CLEAR_TOP closes the activities above an existing parent instance in the task instead of
        // stacking a new copy on top.
        startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        return true;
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
        // Names are tried in order and unknown ones are skipped, so an empty array yields null.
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
