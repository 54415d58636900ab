/*
 * Holds an immutable pair of a camera id string and a camera config, both required to be non-null,
 * and gives them value semantics. The getters return the fields, toString prints both, and equals
 * and hashCode use the same two values.
 */
package camera;

import androidx.annotation.NonNull;

import cameracore.CameraConfig;

public final class CameraId extends CameraIds.CameraIdentity {
    public final String cameraIdString;
    public final CameraConfig cameraConfigId;

    /**
     * The id string is checked and stored before the config is checked, so a call with both
     * arguments null reports the id string.
     */
    public CameraId(String cameraIdString, CameraConfig cameraConfigId) {
        if (cameraIdString == null) {
            throw new NullPointerException("Null cameraIdString");
        } else {
            this.cameraIdString = cameraIdString;
            if (cameraConfigId == null) {
                throw new NullPointerException("Null cameraConfigId");
            } else {
                this.cameraConfigId = cameraConfigId;
            }
        }
    }

    @Override
    @NonNull
    public String getCameraIdString() {
        return this.cameraIdString;
    }

    @Override
    @NonNull
    public CameraConfig getCameraConfigId() {
        return this.cameraConfigId;
    }

    @Override
    public String toString() {
        return "CameraId{cameraIdString=" + this.cameraIdString + ", cameraConfigId=" + this.cameraConfigId + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Any CameraIdentity is accepted, not only this class, and its values are read through
            // the getters. Two different implementations with equal values therefore compare
            // equal.
            if (o instanceof CameraIds.CameraIdentity) {
                CameraIds.CameraIdentity that = (CameraIds.CameraIdentity)o;
                if (this.cameraIdString.equals(that.getCameraIdString()) && this.cameraConfigId.equals(that.getCameraConfigId())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Each field's hash is xor-ed in after a multiply by 1000003, in the same order equals
        // checks them; int overflow simply wraps.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.cameraIdString.hashCode();
        h$ *= 1000003;
        h$ ^= this.cameraConfigId.hashCode();
        return h$;
    }
}
