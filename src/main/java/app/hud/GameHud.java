package app.hud;

/** Stand-in until the on-screen controls land: only the input state the hero reads. */
public class GameHud {

    public static class ControlState {
        public boolean left, right, jump, run, fire, fireReady;

        public boolean isLeftPressed() {
            return left;
        }

        public boolean isRightPressed() {
            return right;
        }

        public boolean isJumpPressed() {
            return jump;
        }

        public boolean isRunPressed() {
            return run;
        }

        public boolean isFirePressed() {
            return fire;
        }

        public boolean isFireReady() {
            return fireReady;
        }
    }
}
