// Stand-in for material-stepper's VerificationError (com.stepstone.stepper); own code. The app only
// passes it on or returns null, so it carries nothing.
package com.stepstone.stepper;

public class VerificationError {
}
