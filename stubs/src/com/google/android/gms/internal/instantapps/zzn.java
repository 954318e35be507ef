package com.google.android.gms.internal.instantapps;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.instantapps.parcel.AccountRequestCreator;

/**
 * Stand-in for play-services-instantapps' internal zzn, an account request (not served by the
 * registry): the fields its creator reads; CREATOR is the project's creator, writeToParcel writes
 * the same fields.
 */
public class zzn extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzn> CREATOR = new AccountRequestCreator();

    public final int versionCode;
    public final long pairingId;
    public final int deviceType;
    public final Account mainAccount;
    public final Account[] otherAccounts;

    public zzn(int versionCode, long pairingId, int deviceType, Account mainAccount, Account[] otherAccounts) {
        this.versionCode = versionCode;
        this.pairingId = pairingId;
        this.deviceType = deviceType;
        this.mainAccount = mainAccount;
        this.otherAccounts = otherAccounts;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, versionCode);
        SafeParcelWriter.writeLong(out, 3, pairingId);
        SafeParcelWriter.writeInt(out, 4, deviceType);
        SafeParcelWriter.writeParcelable(out, 5, mainAccount, flags, false);
        SafeParcelWriter.writeTypedArray(out, 6, otherAccounts, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
