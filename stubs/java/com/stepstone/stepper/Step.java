// Stand-in for material-stepper's Step (com.stepstone.stepper); own code, only what the app calls.
package com.stepstone.stepper;

import androidx.annotation.NonNull;

public interface Step {

    VerificationError verifyStep();

    void onSelected();

    void onError(@NonNull VerificationError error);
}
