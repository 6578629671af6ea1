/*
 * Hands a sign-in-intent failure to the controller's callback on its executor (kind 1, made by
 * app.camera.MultiCallback).
 */
package app.signintent;

import credentials.CredentialTypeException;

public final class ExecutorRunnable2 implements Runnable {
    public final z1.b_2 controller;
    public final CredentialTypeException exception;
    public final int kind;

    public ExecutorRunnable2(z1.b_2 controller, CredentialTypeException exception, int kind) {
        this.controller = controller;
        this.exception = exception;
        this.kind = kind;
    }

    @Override
    public void run() {
        controller.d().c(exception);
    }
}
