/*
 * Lets an operation execute with a given callback on a thread or executor; the boolean result of
 * execute is discarded.
 */
package com.drarerix.live.filter.cat.face.inter.beaut.fragment;

public class OperationRunnable implements Runnable {
    public final Operation operation;
    public final Operation.OperationCallback callback;

    public OperationRunnable(Operation operation, Operation.OperationCallback callback) {
        this.operation = operation;
        this.callback = callback;
    }

    @Override
    public void run() {
        operation.execute(callback);
    }
}
