/*
 * Presenter contract that is told when work starts and receives a typed result.
 */
package app.crop;

public interface ResultListener<V extends EffectRouter> extends BasePresenter {
    void onStart();

    void onResult(V result);
}
