package unnamed;

/**
 * Adds no members; it only inserts a type level below BaseObject.
 */
public abstract class ExtendedBase extends BaseObject {

}
