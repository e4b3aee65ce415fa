/*
 * Builds jackpot statistics models. Each one joins a jackpot model, made by a JackpotModelMapper,
 * with chart entries for its amount history, made by a ChartModelMapper. The list overload maps
 * each DTO in input order.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.mikephil.charting.data.Entry;
import com.elrodex.entity.dto.JackpotStatsDTO;
import com.elrodex.entity.model.JackpotModel;
import com.elrodex.entity.model.JackpotStatsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JackpotStatsModelMapper {

    //region Field's region

    @NonNull
    private final JackpotModelMapper jackpotMapper;
    @NonNull
    private final ChartModelMapper amountMapper;

    //endregion

    //region Constructor's region

    public JackpotStatsModelMapper() {
        jackpotMapper = new JackpotModelMapper();
        amountMapper = new ChartModelMapper();
    }

    //endregion

    @NonNull
    public JackpotStatsModel map(@NonNull JackpotStatsDTO dto) {
        // hasId and the software name are worked out here and passed to the three-argument jackpot
        // map; both null and empty names become an empty string.
        boolean hasId = !TextUtils.isEmpty(dto.jackpot.jackpotId);
        String softwareName = TextUtils.isEmpty(dto.jackpot.softwareName) ? "" : dto.jackpot.softwareName;
        JackpotModel jackpotModel = jackpotMapper.map(dto.jackpot, hasId, softwareName);
        // With no amount history, the model gets an empty entry list instead of null.
        List<Entry> amounts =
                dto.amounts == null ? Collections.<Entry>emptyList() : amountMapper.map(dto.amounts);
        return new JackpotStatsModel(
                jackpotModel,
                amounts
        );
    }

    @NonNull
    public List<JackpotStatsModel> map(@NonNull List<JackpotStatsDTO> dtos) {
        List<JackpotStatsModel> models = new ArrayList<>();
        for (JackpotStatsDTO dto : dtos) {
            models.add(map(dto));
        }
        return models;
    }
}
