package app.mcat.interfac;

/**
 * Removal of a starred row, given by its adapter position.
 */
public interface RemoveFavPosition {
    void removePosition(int position);
}
