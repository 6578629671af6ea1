/*
 * A child of TurnLayout that draws itself for the screen's turn; the layout hands it the turn on
 * every layout pass.
 */
package rotation;

import app.rotation.Turn;

public interface TurnableView {
    void setTurn(Turn turn);
}
