/*
 * Rebuilds a SignInConfiguration from a parcel. It reads the object's end position, then walks
 * field headers until that position. Field 2 becomes the consumer package name, field 5 becomes
 * the GoogleSignInOptions, and any other field is skipped. newArray supplies typed arrays to the
 * Parcelable framework.
 */
package signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

import parcelio.ParcelReader;

public final class SignInConfigurationCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelReader.readEndPosition(parcel);
    String consumerPkgName = null;
    GoogleSignInOptions options = null;
    // Fields may come in any order or not at all; a missing field leaves its variable null, and
    // that null is passed to the SignInConfiguration constructor.
    while (parcel.dataPosition() < end) {
      int header = ParcelReader.readHeader(parcel);
      switch (ParcelReader.getFieldId(header)) {
        case 2:
          consumerPkgName = ParcelReader.readString(parcel, header);
          break;
        case 5:
          options = (GoogleSignInOptions) ParcelReader.readParcelable(parcel, header, GoogleSignInOptions.CREATOR);
          break;
        default:
          ParcelReader.skipField(parcel, header);
          break;
      }
    }
    ParcelReader.validateObjectEnd(parcel, end);
    return new SignInConfiguration(consumerPkgName, options);
  }

  @Override
  public final Object[] newArray(int size) {
    return new SignInConfiguration[size];
  }
}
