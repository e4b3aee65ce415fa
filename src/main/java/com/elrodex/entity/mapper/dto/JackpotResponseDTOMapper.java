/*
 * Maps a whole jackpot response into a JackpotResponseDTO. Casino entries are first mapped into a
 * CasinoResponseDTO, whose four lists are then unpacked into the result. Jackpots, bonuses and
 * software are mapped directly by their own mappers.
 */
package com.elrodex.entity.mapper.dto;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.CasinoResponseDTO;
import com.elrodex.entity.dto.JackpotResponseDTO;
import com.elrodex.entity.entry.JackpotResponseEntry;

public class JackpotResponseDTOMapper {
    @NonNull
    public JackpotResponseDTO map(@NonNull JackpotResponseEntry jackpotResponseEntry) {
        CasinoResponseDTOMapper casinoResponseDTOMapper = new CasinoResponseDTOMapper();
        CasinoResponseDTO casinoResponseDTO = casinoResponseDTOMapper.map(
            jackpotResponseEntry.casinoEntries
        );

        JackpotDTOMapper jackpotDTOMapper = new JackpotDTOMapper();
        BonusDTOMapper bonusDTOMapper = new BonusDTOMapper();
        SoftwareDTOMapper softwareDTOMapper = new SoftwareDTOMapper();
        // The arguments are positional, and software links come before restricted countries here,
        // the reverse of their order in CasinoResponseDTO's constructor.
        return new JackpotResponseDTO(
            jackpotDTOMapper.map(jackpotResponseEntry.jackpotEntries),
            casinoResponseDTO.casinoDTOs,
            casinoResponseDTO.softwareDTOs,
            casinoResponseDTO.countryDTOs,
            bonusDTOMapper.map(jackpotResponseEntry.bonusEntries),
            softwareDTOMapper.map(jackpotResponseEntry.softwareEntries),
            casinoResponseDTO.casinoCountryProfileDTOs
        );
    }
}
