package unnamed;

/** The activity that hosts ControllerButtons: EvdafenActivity. */
public interface ButtonHost {
}
