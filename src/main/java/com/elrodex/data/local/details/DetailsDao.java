/*
 * Stores and reads per-jackpot details, winnings, screenshots, games and amounts, with each read
 * filtered by jackpot id and returned as LiveData. Child lists are replaced wholesale, deleting
 * and then inserting per jackpot inside one transaction. Details rows and amounts are written with
 * REPLACE, so only rows with conflicting keys are overwritten.
 */
package com.elrodex.data.local.details;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;

import com.elrodex.entity.dto.AmountDTO;
import com.elrodex.entity.dto.DetailsDTO;
import com.elrodex.entity.dto.GameDTO;
import com.elrodex.entity.dto.ScreenshotDTO;
import com.elrodex.entity.dto.WinningDTO;

import java.util.List;
import java.util.Map;

import static android.arch.persistence.room.OnConflictStrategy.REPLACE;

@Dao
abstract public class DetailsDao implements DetailsLocalAPI {

    @Override
    @Query("SELECT * FROM details WHERE id = :jackpotId")
    abstract public LiveData<DetailsDTO> findDetails(@NonNull String jackpotId);

    @Override
    @Query("SELECT * FROM winnings WHERE jackpot_id = :jackpotId ORDER BY date DESC")
    abstract public LiveData<List<WinningDTO>> findAllWinnings(@NonNull String jackpotId);

    @Override
    @Query("SELECT * FROM screenshots WHERE jackpot_id = :jackpotId ORDER BY position ASC")
    abstract public LiveData<List<ScreenshotDTO>> findAllScreenshots(@NonNull String jackpotId);

    @Override
    @Query("SELECT * FROM games WHERE jackpot_id = :jackpotId")
    abstract public LiveData<List<GameDTO>> findAllGames(@NonNull String jackpotId);

    @Override
    @Query("SELECT MIN(date) AS date FROM amounts WHERE jackpot_id = :jackpotId LIMIT 1")
    abstract public LiveData<Long> findLastAmountDate(@NonNull String jackpotId);

    /**
     * startDate is an inclusive lower bound, and rows come back oldest first.
     */
    @Override
    @Query("SELECT * FROM amounts WHERE jackpot_id = :jackpotId AND date >= :startDate ORDER BY date ASC")
    abstract public LiveData<List<AmountDTO>> findAllAmounts(@NonNull String jackpotId, long startDate);

    @Override
    @Insert(onConflict = REPLACE)
    abstract public void updateAllAmounts(@NonNull List<AmountDTO> amounts);

    @Override
    @Insert(onConflict = REPLACE)
    @Transaction
    public void updateDetails(@NonNull String jackpotId, @NonNull DetailsDTO details, @NonNull List<WinningDTO> winnings, @NonNull List<ScreenshotDTO> screenshots, @NonNull List<GameDTO> games) {
        // The details row is upserted. Winnings, screenshots and games for jackpotId are deleted
        // before the new lists are inserted, so rows missing from those lists disappear. Deletes
        // go by jackpotId, not by the ids on the new rows.
        addDetails(details);
        removeAllWinnings(jackpotId);
        addAllWinnings(winnings);
        removeAllScreenshots(jackpotId);
        addAllScreenshots(screenshots);
        removeAllGames(jackpotId);
        addAllGames(games);
    }

    @Override
    @Insert(onConflict = REPLACE)
    @Transaction
    public void updateJackpotWinnings(@NonNull Map<String, List<WinningDTO>> jackpotWinnings) {
        // Each map key is cleared and refilled in turn within the one transaction. Jackpots not in
        // the map keep their winnings, and an empty list for a key leaves that jackpot with none.
        for (Map.Entry<String, List<WinningDTO>> entry: jackpotWinnings.entrySet()) {
            removeAllWinnings(entry.getKey());
            addAllWinnings(entry.getValue());
        }
    }

    @Insert(onConflict = REPLACE)
    abstract void addDetails(@NonNull DetailsDTO details);

    @Query("DELETE FROM winnings WHERE jackpot_id = :jackpotId")
    abstract void removeAllWinnings(@NonNull String jackpotId);

    @Insert(onConflict = REPLACE)
    abstract void addAllWinnings(@NonNull List<WinningDTO> winnings);

    @Query("DELETE FROM screenshots WHERE jackpot_id = :jackpotId")
    abstract void removeAllScreenshots(@NonNull String jackpotId);

    @Insert(onConflict = REPLACE)
    abstract void addAllScreenshots(@NonNull List<ScreenshotDTO> screenshots);

    @Query("DELETE FROM games WHERE jackpot_id = :jackpotId")
    abstract void removeAllGames(@NonNull String jackpotId);

    /**
     * Unlike the other inserts, this one declares no conflict strategy, so Room's default ABORT
     * applies. A duplicate key throws and rolls back the whole updateDetails transaction.
     */
    @Insert
    abstract void addAllGames(@NonNull List<GameDTO> games);
}
