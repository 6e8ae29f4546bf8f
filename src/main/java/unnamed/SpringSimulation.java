/*
 * Advances a damped spring toward finalPosition in closed form: given a current value, velocity
 * and elapsed milliseconds, update returns the new value and velocity. The first update caches the
 * roots or damped frequency for the current damping ratio and stiffness, and every call writes
 * into one reused SpringState.
 */
package unnamed;

public final class SpringSimulation {
    /**
     * Defaults to sqrt(1500), about 38.73, with dampingRatio 0.5.
     */
    public double angularFrequency;
    public double dampingRatio;
    /**
     * Double.MAX_VALUE marks it unset; update logs an error and returns null until a real target
     * is given.
     */
    public double finalPosition;
    public boolean initialized;
    public double overdampedRoot1;
    public double overdampedRoot2;
    public double position;
    /**
     * Every update returns this same object, so callers must read it before the next call.
     */
    public final SpringState result;
    public double underdampedFrequency;
    public double velocity;

    public SpringSimulation() {
        this.angularFrequency = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.result = new SpringState();
    }

    public final SpringState update(double startValue, double startVelocity, long deltaMillis) {
        // The roots and damped frequency are computed only here; changing dampingRatio or
        // angularFrequency after the first update leaves them at their first values unless
        // initialized is cleared.
        if (!this.initialized) {
            if (this.finalPosition != Double.MAX_VALUE) {
                double ratio = this.dampingRatio;
                if (ratio > 1.0d) {
                    double frequency = this.angularFrequency;
                    // With ratio 2 and frequency 10 the roots are -20 + 17.32 = -2.68 and -20 -
                    // 17.32 = -37.32, both negative, so the motion decays without oscillating.
                    this.overdampedRoot1 = ((-ratio) * frequency) + (Math.sqrt((ratio * ratio) - 1.0d) * frequency);
                    this.overdampedRoot2 = ((-ratio) * frequency) - (Math.sqrt((ratio * ratio) - 1.0d) * frequency);
                } else if (ratio >= 0.0d && ratio < 1.0d) {
                    double frequency = this.angularFrequency;
                    // With the defaults, sqrt(1 - 0.25) × 38.73 gives about 33.54.
                    this.underdampedFrequency = Math.sqrt(1.0d - (ratio * ratio)) * frequency;
                }
                this.initialized = true;
            } else {
                Logger2.logError("Error: Final position of the spring must be set before the animation starts");
                return null;
            }
        }
        // Milliseconds become seconds: 16 ms gives 0.016.
        double deltaT = deltaMillis / 1000.0d;
        // The motion is solved around zero, so the target is subtracted here and added back to the
        // result.
        double displacement = startValue - this.finalPosition;
        double ratio = this.dampingRatio;
        double newPosition;
        double newVelocity;
        if (ratio > 1.0d) {
            // Overdamped
            double root2 = this.overdampedRoot2;
            double root1 = this.overdampedRoot1;
            // The two coefficients make the position equal displacement and the velocity equal
            // startVelocity at time 0.
            double coeffRoot1 = ((root2 * displacement) - startVelocity) / (root2 - root1);
            double coeffRoot2 = displacement - coeffRoot1;
            newPosition = (Math.pow(2.718281828459045d, root2 * deltaT) * coeffRoot2) + (Math.pow(2.718281828459045d, root1 * deltaT) * coeffRoot1);
            newVelocity = (Math.pow(2.718281828459045d, root2 * deltaT) * (coeffRoot2 * root2)) + (Math.pow(2.718281828459045d, root1 * deltaT) * (coeffRoot1 * root1));
        } else if (ratio == 1.0d) {
            // Critically damped
            double frequency = this.angularFrequency;
            // Position is e^(-ωt)(x0 + (ωx0 + v0)t), and the velocity is its derivative, built
            // from the same slope and decayed linear term.
            double slope = (frequency * displacement) + startVelocity;
            double linear = (slope * deltaT) + displacement;
            newPosition = Math.pow(2.718281828459045d, -frequency * deltaT) * linear;
            double decayedLinear = Math.pow(2.718281828459045d, -this.angularFrequency * deltaT) * linear;
            double negFrequency = -this.angularFrequency;
            newVelocity = (Math.pow(2.718281828459045d, negFrequency * deltaT) * slope) + (decayedLinear * negFrequency);
        } else {
            // Underdamped
            double frequency = this.angularFrequency;
            double damped = this.underdampedFrequency;
            // Position is e^(-ζωt)(x0 cos ωd t + ((ζωx0 + v0)/ωd) sin ωd t); the velocity line
            // differentiates that product.
            double sinCoeff = (1.0d / damped) * ((ratio * frequency * displacement) + startVelocity);
            double decay = Math.pow(2.718281828459045d, (-ratio) * frequency * deltaT);
            newPosition = ((Math.sin(damped * deltaT) * sinCoeff) + (Math.cos(damped * deltaT) * displacement)) * decay;
            newVelocity = (((Math.cos(damped * deltaT) * (sinCoeff * damped)) + (Math.sin(damped * deltaT) * (-damped * displacement))) * decay) + ((-frequency) * newPosition * ratio);
        }
        SpringState state = this.result;
        state.value = (float) (newPosition + this.finalPosition);
        state.velocity = (float) newVelocity;
        return state;
    }

    /**
     * Same defaults as the no-argument constructor, with the target set so that update can run at
     * once.
     */
    public SpringSimulation(float f) {
        this.angularFrequency = Math.sqrt(1500.0d);
        this.dampingRatio = 0.5d;
        this.initialized = false;
        this.finalPosition = Double.MAX_VALUE;
        this.result = new SpringState();
        this.finalPosition = f;
    }
}
