package editor.overlay;

import app.filter.StickerPanelHolder;

/**
 * Holder for the sticker panel. The field starts as null.
 */
public class ConfigHolder {

  public StickerPanelHolder panelHolder;

}
