package app.mcat.interfac;

/**
 * Star click on a post row, given by its adapter position.
 */
public interface PostItemClickPosition {
    void postItemClickPosition(int position);
}
