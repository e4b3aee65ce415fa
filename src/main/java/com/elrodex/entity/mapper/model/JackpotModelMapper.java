/*
 * Builds jackpot models from DTOs that pair a jackpot with related data and its winnings. Both
 * single-item map methods copy the jackpot fields, format the modified date as text and derive
 * winning statistics through one shared StatisticModelMapper. They differ only in where hasId and
 * the software name come from. The list overload applies the one-argument form to each element in
 * input order.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.elrodex.entity.dto.JackpotAndFavoritesDTO;
import com.elrodex.entity.dto.JackpotDTO;
import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.model.JackpotModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class JackpotModelMapper {

    //region Field's region

    @NonNull
    private final StatisticModelMapper statisticMapper;

    //endregion

    //region Constructor's region

    public JackpotModelMapper() {
        // One statistics mapper is created per jackpot mapper and reused for every jackpot; this
        // works because it keeps no fields.
        statisticMapper = new StatisticModelMapper();
    }

    //endregion

    @NonNull
    public JackpotModel map(@NonNull JackpotAndFavoritesDTO dto) {
        JackpotDTO jackpotDTO = dto.jackpot;
        // A null software name becomes an empty string, and hasId is true only when the jackpot id
        // is neither null nor empty.
        String softwareName = dto.softwareName == null ? "" : dto.softwareName;
        boolean hasId = !TextUtils.isEmpty(dto.jackpotId);
        // Missing winnings are treated as an empty list, which the statistics mapper turns into
        // all-zero figures.
        List<WinningDTO> winningDTOS =
                dto.winnings == null ? Collections.<WinningDTO>emptyList() : dto.winnings;
        return new JackpotModel(
                jackpotDTO.id,
                jackpotDTO.name,
                jackpotDTO.logoUrl,
                jackpotDTO.logoThumbnailUrl,
                jackpotDTO.currentAmount,
                jackpotDTO.yesterdayChange,
                jackpotDTO.yesterdayChangePercent,
                jackpotDTO.softwareId,
                softwareName,
                jackpotDTO.currencyId,
                jackpotDTO.isPicked,
                formatDate(jackpotDTO.modifiedDate),
                hasId,
                false,
                statisticMapper.map(winningDTOS)
        );
    }

    @NonNull
    public List<JackpotModel> map(@NonNull List<JackpotAndFavoritesDTO> dtos) {
        List<JackpotModel> models = new ArrayList<>(dtos.size());
        for (JackpotAndFavoritesDTO dto : dtos) {
            models.add(map(dto));
        }
        return models;
    }

    @NonNull
    public JackpotModel map(@NonNull JackpotAndFavoritesDTO dto, boolean hasId, @NonNull String softwareName) {
        JackpotDTO jackpotDTO = dto.jackpot;
        List<WinningDTO> winningDTOS =
                dto.winnings == null ? Collections.<WinningDTO>emptyList() : dto.winnings;
        return new JackpotModel(
                jackpotDTO.id,
                jackpotDTO.name,
                jackpotDTO.logoUrl,
                jackpotDTO.logoThumbnailUrl,
                jackpotDTO.currentAmount,
                jackpotDTO.yesterdayChange,
                jackpotDTO.yesterdayChangePercent,
                jackpotDTO.softwareId,
                softwareName,
                jackpotDTO.currencyId,
                jackpotDTO.isPicked,
                formatDate(jackpotDTO.modifiedDate),
                hasId,
                false,
                statisticMapper.map(winningDTOS)
        );
    }

    @NonNull
    private String formatDate(long date) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date(date));
    }
}
