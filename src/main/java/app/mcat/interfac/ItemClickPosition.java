package app.mcat.interfac;

/**
 * Click on a list row, given by its adapter position.
 */
public interface ItemClickPosition {
    void itemClickPosition(int position);
}
