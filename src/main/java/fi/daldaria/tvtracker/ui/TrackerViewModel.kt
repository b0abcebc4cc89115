/*
 * Turns the repository's data flows into screen state and runs the repository's write operations
 * for the UI. Each list is turned once into a StateFlow that starts as an empty list, so
 * collectors see an empty list until the repository delivers data. Every write method launches a
 * coroutine in viewModelScope, waits for the repository call, then pushes a confirmation string
 * onto a shared toast flow. The Factory hands the same repository to each instance it creates.
 */
package fi.daldaria.tvtracker.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import fi.daldaria.tvtracker.data.Archived
import fi.daldaria.tvtracker.data.Repository
import fi.daldaria.tvtracker.data.ShowWatchlist
import fi.daldaria.tvtracker.data.Upcoming
import fi.daldaria.tvtracker.data.WatchedMovie
import fi.daldaria.tvtracker.data.WatchedShow
import fi.daldaria.tvtracker.data.Watchlist
import fi.daldaria.tvtracker.data.Weekly
import fi.daldaria.tvtracker.model.Dates
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class TrackerViewModel(private val repo: Repository) : ViewModel() {

    /**
     * Returns a TrackerViewModel whatever class is requested; the cast is unchecked, so the
     * factory must only be used to obtain TrackerViewModel.
     */
    class Factory(private val repo: Repository) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            TrackerViewModel(repo) as T
    }

    // Hot state flows, kept alive 5 s after the last subscriber
    val weekly: StateFlow<List<Weekly>> = repo.weekly.stream(emptyList())
    val archived: StateFlow<List<Archived>> = repo.archived.stream(emptyList())
    val upcoming: StateFlow<List<Upcoming>> = repo.upcoming.stream(emptyList())
    val watchlist: StateFlow<List<Watchlist>> = repo.watchlist.stream(emptyList())
    val showWatchlist: StateFlow<List<ShowWatchlist>> = repo.showWatchlist.stream(emptyList())
    val watchedShows: StateFlow<List<WatchedShow>> = repo.watchedShows.stream(emptyList())
    val watchedMovies: StateFlow<List<WatchedMovie>> = repo.watchedMovies.stream(emptyList())

    // One-shot events for toasts
    private val _toast = MutableSharedFlow<String>(extraBufferCapacity = 4)
    /**
     * Read-only view for collectors; the flow has no replay, so a message emitted while nobody
     * collects is never seen.
     */
    val toast: SharedFlow<String> = _toast.asSharedFlow()

    /**
     * Used by all seven lists; with WhileSubscribed the upstream collection stops after the
     * timeout but the last value is kept, so a returning subscriber first sees that cached list.
     */
    private fun <T> Flow<T>.stream(initial: T) =
        stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), initial)

    /**
     * tryEmit never suspends; with no collector the message is dropped at once, and with slow
     * collectors up to four messages wait in the buffer, after which further ones are dropped.
     */
    private fun emit(msg: String) { _toast.tryEmit(msg) }

    // Weekly
    fun saveWeekly(id: String?, name: String, weekday: String, platform: String, custom: String) =
        viewModelScope.launch {
            repo.saveWeekly(id, name, weekday, platform, custom)
            // A null id means a new entry and any other id an edit of an existing one; the same
            // rule picks the message in every save method below.
            emit(if (id == null) "Sarja lisätty ✓" else "Sarja päivitetty ✓")
        }

    // Upcoming
    fun saveUpcoming(id: String?, name: String, startDate: String, platform: String, custom: String) =
        viewModelScope.launch {
            // The repository reports whether the show was moved straight to the weekly list, and
            // that message takes precedence over the add-or-edit one.
            val transferred = repo.saveUpcoming(id, name, startDate, platform, custom)
            emit(
                if (transferred) "Sarja alkaa tällä viikolla – siirretty viikkolistaan ✓"
                else if (id == null) "Tuleva sarja lisätty ✓" else "Sarja päivitetty ✓"
            )
        }

    /** Recompute upcoming transfers. */
    fun refreshDates() = viewModelScope.launch { repo.checkAndMoveUpcoming() }

    // Show watchlist
    fun saveShowWatchlist(id: String?, name: String) = viewModelScope.launch {
        repo.saveShowWatchlist(id, name)
        emit(if (id == null) "Sarja lisätty ✓" else "Sarja päivitetty ✓")
    }
    // Movie watchlist
    fun saveWatchlist(id: String?, name: String) = viewModelScope.launch {
        repo.saveWatchlist(id, name)
        emit(if (id == null) "Elokuva lisätty ✓" else "Elokuva päivitetty ✓")
    }

    // Watched shows / movies
    fun saveWatchedShow(id: String?, name: String, seasons: List<Int>) = viewModelScope.launch {
        repo.saveWatchedShow(id, name, seasons)
        emit(if (id == null) "Sarja lisätty ✓" else "Sarja päivitetty ✓")
    }

    fun saveWatchedMovie(id: String?, name: String, date: String) = viewModelScope.launch {
        repo.saveWatchedMovie(id, name, date)
        emit(if (id == null) "Elokuva lisätty ✓" else "Elokuva päivitetty ✓")
    }

    /**
     * Deletes without a toast; type is passed unchanged to the repository, which decides which
     * list the id is removed from.
     */
    fun delete(type: String, id: String) = viewModelScope.launch {
        repo.delete(type, id)
    }

    fun archive(id: String) = viewModelScope.launch {
        repo.archiveShow(id)
        emit("Kausi arkistoitu 📦")
    }

    /** Restores an archived show; the confirmation depends on the list it lands in ("upcoming" or weekly). */
    fun restore(id: String, date: String) = viewModelScope.launch {
        // Any returned value other than "upcoming" is treated as the weekly list.
        val dest = repo.restore(id, date)
        emit(if (dest == "upcoming") "Sarja lisätty Alkavat sarjat -listaan 📅"
        else "Sarja palautettu viikkolistaan ✓")
    }

    fun addSeason(id: String) = viewModelScope.launch {
        // The toast names the largest season number returned, e.g. [1, 2, 3] gives season 3; an
        // empty result emits nothing, since max() would throw on it.
        val s = repo.addNextSeason(id)
        if (s.isNotEmpty()) emit("Kausi ${s.max()} lisätty ✓")
    }

    fun moveShowToWatched(id: String) = viewModelScope.launch {
        repo.moveShowToWatched(id)
        emit("Sarja siirretty katsottuihin ✓")
    }

    fun moveMovieToWatched(id: String) = viewModelScope.launch {
        // The watched date is today's date taken when the coroutine runs, unlike saveWatchedMovie
        // where the caller supplies it.
        repo.moveMovieToWatched(id, Dates.todayIso())
        emit("Elokuva siirretty katsottuihin ✓")
    }
}
