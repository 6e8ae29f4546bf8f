/*
 * Holds one Animator in a public field that holders can swap.
 */
package unnamed;

import android.animation.Animator;

public final class AnimatorHolder
{
  public Animator animator;
}
