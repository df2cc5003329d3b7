/*
 * Holds a label and a file name for a tree leaf; toString returns the label, so a JTree displays
 * it as the node text.
 */
package obviza.article.ui2;

class TutorialNode {

    public String label;
    public String file;
    final ArticleReceiptDialog owner;

    public TutorialNode(ArticleReceiptDialog owner, String label, String file) {
        this.owner = owner;
        this.label = label;
        this.file = file;
    }

    @Override
    public String toString() {
        return label;
    }
}
