/*
 * Animator listener whose callbacks all keep the adapter's empty defaults.
 */
package app.model;

import android.animation.AnimatorListenerAdapter;

public class EmptyAnimatorListener extends AnimatorListenerAdapter {
}
