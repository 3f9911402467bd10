package ui;

import app.crop.EffectRouter;

/**
 * The crop screen as its presenter sees it.
 */
public interface EditorView extends EffectRouter {
}
