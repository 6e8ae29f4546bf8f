package unnamed;

/**
 * Written from its caller (ActionClickListener2 kind 6): holds what runs when the prompt is confirmed.
 */
public final class ConfirmationPrompt {
    public Runnable onConfirm;
}
