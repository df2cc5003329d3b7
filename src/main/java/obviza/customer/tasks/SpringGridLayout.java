/*
 * Positions the children of a SpringLayout container as a grid of rows by cols, taking them in
 * row-major order. Each column's width spring is the maximum of its cells' width springs, and each
 * row's height spring is the maximum of its cells' height springs. The x and y springs accumulate
 * across columns and rows. The container's south and east edges are pinned to the final springs,
 * so its preferred size covers the whole grid.
 */
package obviza.customer.tasks;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays the children of a SpringLayout container out as a grid: each column as wide as its widest
 * cell, each row as high as its highest cell (ExtraAttributesPanel: label and field pairs).
 */
class SpringGridLayout {

	static void makeGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		// Precondition: the parent must use a SpringLayout, or the cast throws ClassCastException.
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++) {
				// Spring.max builds a spring that is evaluated at layout time, so the column keeps
				// tracking its cells' sizes.
				width = Spring.max(width, layout.getConstraints(cell(parent, r, c, cols)).getWidth());
			}
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints constraints = layout.getConstraints(cell(parent, r, c, cols));
				constraints.setX(x);
				constraints.setWidth(width);
			}
			// Example: initialX 5, xPad 4, and column widths 40 and 60 give column 0 at x 5 and
			// column 1 at 49. The final x is 113, trailing pad included.
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++) {
				height = Spring.max(height, layout.getConstraints(cell(parent, r, c, cols)).getHeight());
			}
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints constraints = layout.getConstraints(cell(parent, r, c, cols));
				constraints.setY(y);
				constraints.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		// Setting the parent's own SOUTH and EAST constraints is what gives the container a
		// preferred size.
		parentConstraints.setConstraint(SpringLayout.SOUTH, y);
		parentConstraints.setConstraint(SpringLayout.EAST, x);
	}

	private static Component cell(Container parent, int row, int col, int cols) {
		// Row-major index: with cols 2, row 1 col 0 is child 2. The parent needs at least
		// rows*cols children, or getComponent throws.
		return parent.getComponent(row * cols + col);
	}
}
