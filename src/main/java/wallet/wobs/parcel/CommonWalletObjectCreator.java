/*
 * Rebuilds a CommonWalletObject from a SafeParcel-encoded Parcel. The object header gives the end
 * position, and a loop reads one field header at a time, dispatching on its field id. Each nested
 * type is decoded by its own CREATOR: WalletObjectMessage, TimeInterval, LatLng, LabelValueRow,
 * UriData and TextModuleData. After the end check, all nineteen values go to the constructor. A
 * field that is absent keeps its default: strings and the time interval stay null, the state is 0,
 * the enabled flag is false and every list is empty.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.wobs.CommonWalletObject;
import com.google.android.gms.wallet.wobs.LabelValueRow;
import com.google.android.gms.wallet.wobs.TextModuleData;
import com.google.android.gms.wallet.wobs.TimeInterval;
import com.google.android.gms.wallet.wobs.UriData;
import com.google.android.gms.wallet.wobs.WalletObjectMessage;

import java.util.ArrayList;

public final class CommonWalletObjectCreator implements Parcelable.Creator {
	public CommonWalletObjectCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		// end is the absolute data position where this object's bytes stop, so nested objects and
		// later data in the Parcel are not consumed.
		int end = SafeParcelReader.validateObjectHeader(in);
		String id = null;
		String classId = null;
		String issuerName = null;
		String title = null;
		String subheader = null;
		String backgroundColor = null;
		String logoUri = null;
		String heroUri = null;
		int walletObjectState = 0;
		// Lists start empty rather than null, so a parcel lacking field 11 still gives the object
		// a usable empty list; the same holds for the other lists.
		ArrayList messages = ArrayUtils.newArrayList();
		TimeInterval validTimeInterval = null;
		ArrayList locations = ArrayUtils.newArrayList();
		String pinLabel = null;
		String pin = null;
		ArrayList rows = ArrayUtils.newArrayList();
		boolean isEnabled = false;
		ArrayList infoModuleUriData = ArrayUtils.newArrayList();
		ArrayList textModuleData = ArrayUtils.newArrayList();
		ArrayList appLinkData = ArrayUtils.newArrayList();

		// Fields may arrive in any order, and a repeated id simply overwrites the earlier value.
		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			// Ids 2 to 20 are handled here. Any other id, including 1, goes to default.
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					id = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 3:
					classId = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 4:
					issuerName = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 5:
					title = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 6:
					subheader = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 7:
					backgroundColor = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 8:
					logoUri = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 9:
					heroUri = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 10:
					walletObjectState = SafeParcelReader.readInt( in, fieldHeader );
					break;
				case 11:
					messages = SafeParcelReader.createTypedList( in, fieldHeader, WalletObjectMessage.CREATOR );
					break;
				case 12:
					validTimeInterval = SafeParcelReader.createParcelable( in, fieldHeader, TimeInterval.CREATOR );
					break;
				case 13:
					locations = SafeParcelReader.createTypedList( in, fieldHeader, LatLng.CREATOR );
					break;
				case 14:
					pinLabel = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 15:
					pin = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 16:
					rows = SafeParcelReader.createTypedList( in, fieldHeader, LabelValueRow.CREATOR );
					break;
				case 17:
					isEnabled = SafeParcelReader.readBoolean( in, fieldHeader );
					break;
				case 18:
					// Fields 18 and 20 both decode UriData lists but fill separate arguments, so
					// swapping these ids would swap the two lists.
					infoModuleUriData = SafeParcelReader.createTypedList( in, fieldHeader, UriData.CREATOR );
					break;
				case 19:
					textModuleData = SafeParcelReader.createTypedList( in, fieldHeader, TextModuleData.CREATOR );
					break;
				case 20:
					appLinkData = SafeParcelReader.createTypedList( in, fieldHeader, UriData.CREATOR );
					break;
				default:
					// The unknown field is skipped by the size in its header, so a parcel with
					// extra ids still decodes.
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		// Fails unless reading stopped exactly at end, for example when a field's data ran past
		// the object's bounds.
		SafeParcelReader.ensureAtEnd(in, end);

		// Arguments must stay in the constructor's positional order; a mistake between the many
		// String parameters would compile but misplace the values.
		return new CommonWalletObject( id, classId, issuerName, title, subheader, backgroundColor,
				logoUri, heroUri, walletObjectState, messages, validTimeInterval, locations, pinLabel,
				pin, rows, isEnabled, infoModuleUriData, textModuleData, appLinkData );
	}

	@Override
	public final Object[] newArray( int i ) {
		// Required by Parcelable.Creator so the Parcel can build typed arrays of this class.
		return new CommonWalletObject[i];
	}
}
