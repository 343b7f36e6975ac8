package unnamed;

/** A ball of AutoColorChangeActivity's view; its list is never filled, so the ball has no state. */
public class BouncingBall {
}
