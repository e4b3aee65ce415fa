/*
 * Converts each winning DTO into a model carrying only its amount and date, keeping input order;
 * an empty input yields an empty list.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.elrodex.entity.dto.WinningDTO;
import com.elrodex.entity.model.WinningModel;

import java.util.ArrayList;
import java.util.List;

public class WinningModelMapper {

    @NonNull
    public List<WinningModel> map(@NonNull List<WinningDTO> dtos) {
        List<WinningModel> models = new ArrayList<>(dtos.size());
        for (WinningDTO dto : dtos) {
            models.add(new WinningModel(
                    dto.amount,
                    dto.date
            ));
        }
        return models;
    }
}
