/*
 * Holds a header and a body text as an immutable value whose equality, hash code and text form all
 * depend on both strings.
 */
package com.elrodex.entity.model;

import android.support.annotation.NonNull;

public class TermsModel {
    @NonNull
    public final String header;
    @NonNull
    public final String body;

    public TermsModel(@NonNull String header, @NonNull String body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TermsModel)) return false;

        TermsModel model = (TermsModel) obj;

        if (!header.equals(model.header)) return false;
        return body.equals(model.body);
    }

    @Override
    public int hashCode() {
        // Combines the two string hashes with the multiplier 31; both fields are dereferenced
        // directly here and in equals, which relies on the non-null contract of the constructor.
        int result = header.hashCode();
        result = 31 * result + body.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TermsModel{" +
                "header='" + header + '\'' +
                ", body='" + body + '\'' +
                '}';
    }
}
