/*
 * Declares the local store for jackpot data. It has LiveData reads for details, amounts, winnings,
 * screenshots and games, and write calls for amounts, for one jackpot's details with its related
 * lists, and for winnings grouped by key. Every object parameter is marked non-null.
 */
package com.elrodex.data.local.details;

import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AmountDTO;
import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.dto.GameDTO;
import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.dto.WinningDTO;

import java.util.List;
import java.util.Map;

public interface DetailsLocalAPI {

    LiveData<DetailsDTO> findDetails(@NonNull String id);

    LiveData<List<AmountDTO>> findAllAmounts(@NonNull String jackpotId, long from);

    void updateAllAmounts(@NonNull List<AmountDTO> amounts);

    LiveData<Long> findLastAmountDate(@NonNull String jackpotId);

    LiveData<List<WinningDTO>> findAllWinnings(@NonNull String jackpotId);

    LiveData<List<ScreenshotDTO>> findAllScreenshots(@NonNull String jackpotId);

    LiveData<List<GameDTO>> findAllGames(@NonNull String jackpotId);

    /**
     * Takes the id separately from the details object, together with all three related lists in
     * one call.
     */
    void updateDetails(@NonNull String id, @NonNull DetailsDTO details, @NonNull List<WinningDTO> winnings, @NonNull List<ScreenshotDTO> screenshots, @NonNull List<GameDTO> games);

    void updateJackpotWinnings(@NonNull Map<String, List<WinningDTO>> winnings);
}
