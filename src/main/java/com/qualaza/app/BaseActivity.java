/*
 * MainActivity's base: the served ComponentActivity, with the two members MainActivity calls on
 * it. d registers a contract and its callback for an activity result and returns the launcher;
 * it must run before the activity is started, as MainActivity's constructor does. r gives the
 * back dispatcher, made on first use.
 */
package com.qualaza.app;

import androidx.activity.ComponentActivity;
import androidx.activity.j0_2;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Lazy;
import kotlin.LazyKt;

import tasks.ResultLauncher;

public abstract class BaseActivity extends ComponentActivity {
    public final Lazy<j0_2> r = LazyKt.lazy(() -> new j0_2(getOnBackPressedDispatcher()));

    public final ResultLauncher d(ActivityResultContract contract, ActivityResultCallback callback) {
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }
}
