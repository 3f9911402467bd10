package app.crop;

/**
 * The view a screen hands to its presenter (ResultListener.onResult). Editor activities and tool
 * fragments are EffectRouters.
 */
public interface EffectRouter extends BaseView {
}
