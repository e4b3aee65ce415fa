/*
 * Converts each child of a casino snapshot into a response entry that pairs its scalar fields with
 * three nested lists read from sub-nodes: restricted country keys, software keys and per-country
 * profile rows. A casino is dropped unless all eight scalar fields are present and its strings are
 * non-empty, and nested data is read only after that check passes. Restricted countries and
 * software each become one wrapper entry holding the casino id and a list of child keys, and that
 * wrapper is placed in a one-element list.
 */
package com.elrodex.entity.parser;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.firebase.database.DataSnapshot;
import com.elrodex.entity.entry.CasinoCountryProfileEntry;
import com.elrodex.entity.entry.CasinoResponseEntry;
import com.elrodex.entity.entry.CasinoSoftwareEntry;
import com.elrodex.entity.entry.CountryEntry;

import java.util.ArrayList;
import java.util.List;

public class CasinoParser {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String LOGO_URL = "logoUrl";
    private static final String RATING = "rating";
    private static final String PROFILE_URL = "profileUrl";
    private static final String IS_DEFAULT = "isDefault";
    private static final String IS_DRAFT = "isDraft";
    private static final String IS_INVERTED = "isInverted";
    private static final String RESTRICTED_COUNTRIES = "restrictedCountries";
    private static final String SOFTWARE = "software";
    /**
     * The profile sub-node is named countries, which is separate from restrictedCountries; inside
     * each profile child, the name field uses the same literal as the casino's own name key.
     */
    private static final String COUNTRY_PROFILES = "countries";
    private static final String COUNTRY_PROFILE_NAME = "name";
    private static final String COUNTRY_PROFILE_VALUE = "value";

    @NonNull
    public List<CasinoResponseEntry> parse(@NonNull DataSnapshot dataSnapshot) {
        List<CasinoResponseEntry> casinos = new ArrayList<>();

        for (DataSnapshot casinoSnapshot : dataSnapshot.getChildren()) {
            String id = casinoSnapshot.child(ID).getValue(String.class);
            String name = casinoSnapshot.child(NAME).getValue(String.class);
            String logoUrl = casinoSnapshot.child(LOGO_URL).getValue(String.class);
            Integer rating = casinoSnapshot.child(RATING).getValue(Integer.class);
            String profileUrl = casinoSnapshot.child(PROFILE_URL).getValue(String.class);
            Boolean isDefault = casinoSnapshot.child(IS_DEFAULT).getValue(Boolean.class);
            Boolean isDraft = casinoSnapshot.child(IS_DRAFT).getValue(Boolean.class);
            Boolean isInverted = casinoSnapshot.child(IS_INVERTED).getValue(Boolean.class);

            // Both lists are created fresh for each casino, before the check, and each one ends up
            // holding exactly one entry that wraps that casino's keys.
            List<CountryEntry> restrictedCountries = new ArrayList<>();
            List<CasinoSoftwareEntry> software = new ArrayList<>();

            // isDefault, isDraft and isInverted must each be present; a false value passes, and
            // only an absent flag skips the casino.
            if (TextUtils.isEmpty(id)
                    || TextUtils.isEmpty(name)
                    || TextUtils.isEmpty(logoUrl)
                    || rating == null
                    || TextUtils.isEmpty(profileUrl)
                || isDefault == null
                || isDraft == null
                || isInverted == null) {
                //ignore empty objects
                continue;
            }

            // The nested readers run only for kept casinos and receive the validated id, so every
            // wrapper and profile row points back to a non-empty casino id.
            restrictedCountries.add(createRestrictedCountries(id, casinoSnapshot));
            software.add(createSoftware(id, casinoSnapshot));
            List<CasinoCountryProfileEntry> countryProfiles = createCountryProfileUrs(id, casinoSnapshot);

            CasinoResponseEntry entry = new CasinoResponseEntry(id, name, logoUrl,
                    rating, profileUrl, isDefault, isDraft, isInverted, restrictedCountries, software, countryProfiles);
            casinos.add(entry);
        }

        return casinos;
    }

    @NonNull
    private CountryEntry createRestrictedCountries(@NonNull String casinoId, @NonNull DataSnapshot casinoSnaphot) {
        DataSnapshot restrictedCountriesSnapshot = casinoSnaphot.child(RESTRICTED_COUNTRIES);

        // The child count presizes the list, and only keys are read, so a node of {"x": true, "y":
        // true} gives [x, y] whatever the values are; a missing sub-node gives an empty list and
        // does not skip the casino.
        List<String> countries = new ArrayList<>((int) restrictedCountriesSnapshot.getChildrenCount());

        for (DataSnapshot restrictedCountry : restrictedCountriesSnapshot.getChildren()) {
            countries.add(restrictedCountry.getKey());
        }

        return new CountryEntry(casinoId, countries);
    }

    @NonNull
    private CasinoSoftwareEntry createSoftware(@NonNull String casinoId, @NonNull DataSnapshot casinoSnaphot) {
        DataSnapshot softwareSnapshot = casinoSnaphot.child(SOFTWARE);

        // Same shape as restricted countries: only child keys are kept, so the software names come
        // from the keys and not from the stored values.
        List<String> software = new ArrayList<>((int) softwareSnapshot.getChildrenCount());

        for (DataSnapshot soft : softwareSnapshot.getChildren()) {
            software.add(soft.getKey());
        }

        return new CasinoSoftwareEntry(casinoId, software);
    }

    @NonNull
    private List<CasinoCountryProfileEntry> createCountryProfileUrs(@NonNull String casinoId,
                                                                    @NonNull DataSnapshot casinoSnaphot) {
        DataSnapshot countryProfilesSnapshot = casinoSnaphot.child(COUNTRY_PROFILES);

        // Sized for every child, even though children without both a non-empty name and a
        // non-empty value are left out.
        List<CasinoCountryProfileEntry> entries = new ArrayList<>((int) countryProfilesSnapshot.getChildrenCount());

        for (DataSnapshot snapshot : countryProfilesSnapshot.getChildren()) {
            String name = snapshot.child(COUNTRY_PROFILE_NAME).getValue(String.class);
            String value = snapshot.child(COUNTRY_PROFILE_VALUE).getValue(String.class);

            // A profile child needs both name and value to be non-empty, otherwise it is skipped
            // silently while the casino is still kept; for casino id c1 and child key k the row id
            // becomes c1_k.
            if (!TextUtils.isEmpty(name)
                    && !TextUtils.isEmpty(value)) {
                // The row id joins the casino id and the country key, so casinos that share a
                // country keep their own rows.
                CasinoCountryProfileEntry entry = new CasinoCountryProfileEntry(casinoId + "_" + snapshot.getKey(), casinoId, snapshot.getKey(), name, value);
                entries.add(entry);
            }
        }

        return entries;
    }
}
