/*
 * Declares a single abstract handle step that each subclass supplies for a TreeNode.
 */
package unnamed;

public abstract class MessageHandler {
    public abstract void handle(TreeNode treeNode);
}
