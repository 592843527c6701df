// Stands in for an obfuscated libGDX table cell; hands on to the real
// com.badlogic.gdx.scenes.scene2d.ui.Cell (wrapped, since Table's cells cannot be subclassed).
package k0;

import com.badlogic.gdx.scenes.scene2d.ui.Cell;

public class b_2 {
    public final Cell<?> cell;

    public b_2(Cell<?> cell) {
        this.cell = cell;
    }

    public b_2 v(float width) {
        cell.width(width);
        return this;
    }

    public b_2 i(float height) {
        cell.height(height);
        return this;
    }

    public b_2 a() {
        cell.expand();
        return this;
    }

    public b_2 c(int colspan) {
        cell.colspan(colspan);
        return this;
    }

    public b_2 f() {
        cell.expandX();
        return this;
    }

    public b_2 g() {
        cell.bottom();
        return this;
    }

    public b_2 k() {
        cell.left();
        return this;
    }

    public b_2 q() {
        cell.right();
        return this;
    }

    public b_2 m(float pad) {
        cell.padBottom(pad);
        return this;
    }

    public b_2 n(float pad) {
        cell.padLeft(pad);
        return this;
    }

    public b_2 p(float pad) {
        cell.padTop(pad);
        return this;
    }

    public b_2 u() {
        cell.uniform();
        return this;
    }
}
