package unnamed;

/**
 * Pairs a position with a Page, and both can be reassigned.
 */
public interface PageHolder {

    int getPosition();

    void setPosition(int position);

    Page<?> getPage();

    void setPage(Page<?> page);
}
