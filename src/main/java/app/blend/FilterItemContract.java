/*
 * Declares no members; it only extends EffectRouter under another name.
 */
package app.blend;

public interface FilterItemContract extends app.crop.EffectRouter {
}
