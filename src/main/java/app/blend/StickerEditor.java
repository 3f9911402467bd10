package app.blend;

import app.crop.EffectRouter;

/**
 * The view side of the sticker screen, which StickerPresenter drives.
 */
public interface StickerEditor extends EffectRouter {
}
