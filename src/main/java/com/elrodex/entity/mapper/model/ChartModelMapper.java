/*
 * Turns amount DTOs into chart entries whose x value is the date and whose y value is the amount
 * narrowed to float, one entry per DTO in input order.
 */
package com.elrodex.entity.mapper.model;

import android.support.annotation.NonNull;

import com.github.mikephil.charting.data.Entry;
import com.elrodex.entity.dto.AmountDTO;

import java.util.ArrayList;
import java.util.List;

public class ChartModelMapper {

    @NonNull
    public Entry map(@NonNull AmountDTO dto) {
        return new Entry(dto.date, (float) dto.amount);
    }

    @NonNull
    public List<Entry> map(@NonNull List<AmountDTO> dtos) {
        List<Entry> models = new ArrayList<>(dtos.size());
        for (AmountDTO dto : dtos) {
            models.add(map(dto));
        }
        return models;
    }
}
