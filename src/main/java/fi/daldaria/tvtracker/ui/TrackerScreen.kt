/*
 * Composable helpers for the sync button and the per-item action rows. Each action icon either
 * calls a view model method with the item's id or stores an editor for that item in the shared
 * editor state. The sync button only sets a shared flag to true.
 */
package fi.daldaria.tvtracker.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.DeleteOutline
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.ExpandMore
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.PlaylistAddCheck
import androidx.compose.material.icons.filled.Unarchive
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fi.daldaria.tvtracker.data.Archived
import fi.daldaria.tvtracker.data.SyncEngine
import fi.daldaria.tvtracker.data.SyncStatus
import fi.daldaria.tvtracker.data.requestSync
import fi.daldaria.tvtracker.data.WatchedShow
import fi.daldaria.tvtracker.data.Watchlist
import fi.daldaria.tvtracker.model.Dates
import fi.daldaria.tvtracker.model.WEEKDAYS
import fi.daldaria.tvtracker.model.platformAbbrev
import fi.daldaria.tvtracker.model.platformLabel
import fi.daldaria.tvtracker.model.seasonsSummary
import fi.daldaria.tvtracker.ui.theme.AppColors
import fi.daldaria.tvtracker.ui.theme.LocalAppColors
import fi.daldaria.tvtracker.ui.theme.cormorant

/**
 * Reading syncStatus.value here makes the slot recompose when the status changes. A click only
 * sets showSync to true and never resets it.
 */
@Composable
internal fun SyncButtonSlot(syncStatus: State<SyncStatus>, showSync: MutableState<Boolean>) =
    SyncButton(syncStatus.value) { showSync.value = true }

@Composable
internal fun RowScope.WatchedShowActions(
    colors: AppColors,
    show: WatchedShow,
    vm: TrackerViewModel,
    editor: MutableState<Editor?>
) {
    ActionIcon(Icons.Filled.AddCircleOutline, "Lisää kausi", colors.accent, onClick = { vm.addSeason(show.id) })
    ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.textMuted, onClick = { editor.value = Editor.EditWatchedShow(show) })
    // The first argument of delete names the collection, and that name differs between the two
    // action rows.
    ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger, onClick = { vm.delete("watched-shows", show.id) })
}

@Composable
internal fun RowScope.WatchlistActions(
    colors: AppColors,
    watchlist: Watchlist,
    vm: TrackerViewModel,
    editor: MutableState<Editor?>
) {
    ActionIcon(Icons.Filled.Check, "Merkitse katsotuksi", colors.accent, onClick = { vm.moveMovieToWatched(watchlist.id) })
    ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.textMuted, onClick = { editor.value = Editor.EditWatchlist(watchlist) })
    // Works like the watched-show row but uses the "watchlist" collection name. The check icon
    // calls moveMovieToWatched instead of adding a season.
    ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger, onClick = { vm.delete("watchlist", watchlist.id) })
}

/*
 * Renders the tracker's single scrolling screen, which holds weekly releases grouped by weekday, a
 * collapsible archive, upcoming shows, the show watchlist, watched shows, the movie watchlist and
 * watched movies. TrackerScreen collects each list from the view model and the sync status from
 * SyncEngine as Compose state, so any flow emission recomposes the screen. Card buttons either
 * call a view-model delete or archive directly, or set the shared `editor` state; a non-null
 * editor opens a modal bottom sheet with EditSheetContent until it is dismissed or closed. The
 * header's sync button sets `showSync`, which shows SyncDialog, and view-model toasts are shown in
 * a snackbar. The private helpers below give the header, section headers, cards, badges, action
 * buttons and the archive list a common look taken from LocalAppColors.
 */
/**
 * Top-level screen; it owns two pieces of UI state, the open editor and the sync dialog flag,
 * while all list data comes from the view model.
 */
@Composable
fun TrackerScreen(
    vm: TrackerViewModel,
    sync: SyncEngine,
    dark: Boolean,
    onToggleTheme: () -> Unit,
) {
    val colors = LocalAppColors.current
    val status by sync.status.collectAsState()
    // Set only by the header's sync button and cleared only by the dialog's onDismiss.
    var showSync by remember { mutableStateOf(false) }
    val snackbar = remember { SnackbarHostState() }
    // Decides which form the bottom sheet shows; null means no sheet. Every Add, Edit, restore or
    // mark-watched button replaces it, so only one editor is ever open, and both dismissal paths
    // reset it to null.
    var editor by remember { mutableStateOf<Editor?>(null) }
    // skipPartiallyExpanded makes the sheet open straight to full height instead of stopping at a
    // half-height state.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Keyed on Unit, so the collector starts once and lives as long as the screen. showSnackbar
    // suspends until the snackbar is dismissed or times out, so toasts are taken and shown one
    // after another in arrival order.
    LaunchedEffect(Unit) { vm.toast.collect { snackbar.showSnackbar(it) } }

    // Each collectAsState subscribes to one view-model flow; a change in any list recomposes this
    // function.
    val weekly by vm.weekly.collectAsState()
    val archived by vm.archived.collectAsState()
    val upcoming by vm.upcoming.collectAsState()
    val showWatchlist by vm.showWatchlist.collectAsState()
    val watchedShows by vm.watchedShows.collectAsState()
    val watchlist by vm.watchlist.collectAsState()
    val watchedMovies by vm.watchedMovies.collectAsState()

    // The content column applies the Scaffold's inner padding before verticalScroll, so the scroll
    // viewport starts below the header bar; the 16/20 dp margins come after and scroll with the
    // content.
    Scaffold(
        topBar = {
            AppHeader(
                dark = dark,
                onToggleTheme = onToggleTheme,
                syncButton = { SyncButton(status) { showSync = true } },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
        containerColor = colors.bg,
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 20.dp)
        ) {
            // ── Weekly releases ─────────────────────────────────────────────
            SectionHeader("Sarjat", weekly.size,
                onAdd = { editor = Editor.EditWeekly(null)})
            // The empty message appears only when there are no weekly entries at all. Otherwise
            // entries are drawn only under the days listed in WEEKDAYS, so an entry whose weekday
            // matches none of them counts in the header total but gets no card.
            if (weekly.isEmpty()) {
                EmptyState("Ei sarjoja tälle viikolle")
            } else {
                // Walking WEEKDAYS rather than the list fixes the display order to that list. For
                // example, entries on two days produce two labels, and days with no entries get no
                // label.
                WEEKDAYS.forEach { day ->
                    val items = weekly.filter { it.weekday == day }
                    if (items.isNotEmpty()) {
                        WeekdayLabel(day)
                        items.forEach { w ->
                            ItemCard(
                                badge = { PlatformBadge(w.platform, w.platformCustom) },
                                title = w.name,
                                subtitle = platformLabel(w.platform, w.platformCustom),
                                actions = {
                                    ActionIcon(Icons.Filled.Archive, "Arkistoi", colors.archive) {
                                        // Archiving happens at once, with no editor, whereas
                                        // restoring from the archive goes through Editor.Restore.
                                        vm.archive(w.id)
                                    }
                                    ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.accent) {
                                        // Passing the entry opens the editor prefilled; the Add
                                        // button's Editor.EditWeekly(null) opens it empty. The same
                                        // pattern is used by every section below.
                                        editor = Editor.EditWeekly(w)
                                    }
                                    ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger) {
                                        // Deletion is issued immediately by id; this screen asks
                                        // for no confirmation.
                                        vm.delete("weekly", w.id)
                                    }
                                },
                            )
                        }
                    }
                }
            }

            // ── Archived weekly (collapsible under the weekly section) ─────
            if (archived.isNotEmpty()) {
                // The archive block is composed only while at least one archived entry exists.
                // Restore opens an editor for the entry, while delete goes straight to the view
                // model by id.
                ArchivedSection(
                    items = archived,
                    onRestore = { a ->
                        editor = Editor.Restore(a)
                    },
                    onDelete = { vm.delete("archived", it.id) },
                )
            }

            // Fixed 28 dp gap separating the sections.
            SectionSpacer()

            // ── Upcoming ────────────────────────────────────────────────────
            SectionHeader(
                "Alkavat sarjat",
                upcoming.size,
                onAdd = { editor = Editor.EditUpcoming(null) })
            // With no else branch, an empty list shows the message, and the forEach below then
            // draws nothing.
            if (upcoming.isEmpty()) EmptyState("Ei tulevia sarjoja")
            // The accent line under each upcoming card is its start date formatted by
            // Dates.formatFi.
            upcoming.forEach { u ->
                ItemCard(
                    badge = { PlatformBadge(u.platform, u.platformCustom) },
                    title = u.name,
                    subtitle = platformLabel(u.platform, u.platformCustom),
                    accentLine = Dates.formatFi(u.startDate),
                    actions = {
                        ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.accent) {
                            editor = Editor.EditUpcoming(u)
                        }
                        ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger) {
                            vm.delete("upcoming", u.id)
                        }
                    },
                )
            }

            SectionSpacer()

            // ── Show watchlist ──────────────────────────────────────────────
            SectionHeader("Katsottavat sarjat", showWatchlist.size,
                onAdd = { editor = Editor.EditShowWatchlist(null)})
            if (showWatchlist.isEmpty()) EmptyState("Ei sarjoja listalla")
            showWatchlist.forEach { s ->
                ItemCard(
                    badge = {},
                    title = s.name,
                    subtitle = "Sarja",
                    actions = {
                        ActionIcon(Icons.Filled.PlaylistAddCheck, "Merkitse katsotuksi", colors.accent) {
                            // Marking a show watched opens the ShowSeason editor for it rather
                            // than moving it directly.
                            editor = Editor.ShowSeason(s)
                        }
                        ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.accent) {
                            editor = Editor.EditShowWatchlist(s)
                        }
                        ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger) {
                            vm.delete("show-watchlist", s.id)
                        }
                    },
                )
            }

            SectionSpacer()

            // ── Watched shows ───────────────────────────────────────────────
            SectionHeader("Katsotut sarjat", watchedShows.size,
                onAdd = { editor = Editor.EditWatchedShow(null)})
            if (watchedShows.isEmpty()) EmptyState("Ei katsottuja sarjoja")
            // Watched-show cards have no subtitle; the season tag, built from the seasons list by
            // seasonsSummary, takes its place.
            watchedShows.forEach { w ->
                ItemCard(
                    badge = {},
                    title = w.name,
                    seasonTag = w.seasons.seasonsSummary(),
                    actions = {
                        ActionIcon(Icons.Filled.Movie, "Marathon", colors.accent) {
                            // Opens the Marathon editor for this watched show.
                            editor = Editor.Marathon(w)
                        }
                        ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.accent) {
                            editor = Editor.EditWatchedShow(w)
                        }
                        ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger) {
                            vm.delete("watched-shows", w.id)
                        }
                    },
                )
            }

            SectionSpacer()

            // ── Movie watchlist ─────────────────────────────────────────────
            SectionHeader("Katsottavat elokuvat", watchlist.size,
                onAdd = { editor = Editor.EditWatchlist(null)})
            if (watchlist.isEmpty()) EmptyState("Ei elokuvia listalla")
            watchlist.forEach { m ->
                ItemCard(
                    badge = {},
                    title = m.name,
                    subtitle = "Elokuva",
                    actions = {
                        ActionIcon(Icons.Filled.PlaylistAddCheck, "Merkitse katsotuksi", colors.accent) {
                            // Marking a movie watched opens the MovieWatched editor for it instead
                            // of changing the lists here.
                            editor = Editor.MovieWatched(m)
                        }
                        ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.accent) {
                            editor = Editor.EditWatchlist(m)
                        }
                        ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger) {
                            vm.delete("watchlist", m.id)
                        }
                    },
                )
            }

            SectionSpacer()

            // ── Watched movies ──────────────────────────────────────────────
            SectionHeader("Katsotut elokuvat", watchedMovies.size,
                onAdd = { editor = Editor.EditWatchedMovie(null)})
            if (watchedMovies.isEmpty()) EmptyState("Ei katsottuja elokuvia")
            // Watched-movie cards show the formatted watch date as their accent line.
            watchedMovies.forEach { m ->
                ItemCard(
                    badge = {},
                    title = m.name,
                    accentLine = Dates.formatFi(m.date),
                    actions = {
                        ActionIcon(Icons.Filled.Edit, "Muokkaa", colors.accent) {
                            editor = Editor.EditWatchedMovie(m)
                        }
                        ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger) {
                            vm.delete("watched-movies", m.id)
                        }
                    },
                )
            }

            // Extra space at the end so the last card does not sit flush against the bottom edge.
            Spacer(Modifier.height(40.dp))
        }
    }

    // ── Editor bottom sheet ─────────────────────────────────────────────────
    if (editor != null) {
        // The sheet exists only while editor is non-null. onDismissRequest covers swipe-down,
        // scrim tap and back; onClose lets the content clear editor itself. Either one removes the
        // sheet.
        ModalBottomSheet(
            onDismissRequest = { editor = null },
            sheetState = sheetState,
            containerColor = colors.surface,
        ) {
            // The !! reads the same state the surrounding if has just checked.
            EditSheetContent(
                editor = editor!!,
                vm = vm,
                onClose = { editor = null },
            )
        }
    }

    // ── Sync dialog ─────────────────────────────────────────────────────────
    if (showSync) {
        // The token is read from SyncEngine on every recomposition while the dialog is open.
        // Saving a token and starting a sync go straight to the engine, and dismiss only clears
        // the flag.
        SyncDialog(
            status = status,
            token = sync.token(),
            onSave = { sync.setToken(it) },
            onSyncNow = { sync.requestSync() },
            onDismiss = { showSync = false },
        )
    }
}

// ── Header ──────────────────────────────────────────────────────────────────
@Composable
private fun AppHeader(
    dark: Boolean,
    onToggleTheme: () -> Unit,
    syncButton: @Composable () -> Unit,
) {
    // The top bar, from left to right: wordmark, date, caller-supplied sync button, and theme
    // toggle.
    val colors = LocalAppColors.current
    // background comes before windowInsetsPadding, so the colour fills the area behind the status
    // bar while the content is pushed below it.
    Column(
        Modifier
            .fillMaxWidth()
            .background(colors.bg)
            .windowInsetsPadding(WindowInsets.statusBars)
            .padding(horizontal = 20.dp, vertical = 14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) lets the wordmark take all leftover width, which pushes the date and both
            // buttons to the right edge.
            Row(
                Modifier.weight(1f),
                verticalAlignment = Alignment.Bottom
            ) {
                // The wordmark is three Texts so the dot can use the accent colour;
                // Alignment.Bottom keeps them on one baseline-like line.
                Text("tv", color = colors.text, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = cormorant)
                Text(".", color = colors.accent, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = cormorant)
                Text("tracker", color = colors.text, fontSize = 26.sp, fontWeight = FontWeight.Bold, fontFamily = cormorant)
            }
            // The date text comes from Dates.headerDate and is uppercased for display.
            Text(
                Dates.headerDate().uppercase(),
                color = colors.textMuted,
                fontSize = 10.sp,
                letterSpacing = 0.5.sp,
                modifier = Modifier.padding(end = 12.dp)
            )
            // The header takes the sync button as a slot, so it needs neither the sync status nor
            // the dialog state.
            syncButton()
            Spacer(Modifier.width(8.dp))
            // Theme toggle.
            Box(
                Modifier
                    .size(38.dp)
                    .border(1.dp, colors.borderLight, CircleShape)
                    .background(colors.surface2, CircleShape)
                    .clickable(onClick = onToggleTheme),
                contentAlignment = Alignment.Center,
            ) {
                // The icon shows the mode the tap would switch to: a sun while dark, a moon while
                // light.
                Icon(
                    if (dark) Icons.Filled.LightMode else Icons.Filled.DarkMode,
                    contentDescription = "Vaihda teema",
                    tint = colors.accent,
                    modifier = Modifier.size(18.dp),
                )
            }
        }
    }
}

// ── Section headers & cards ─────────────────────────────────────────────────
@Composable
private fun SectionHeader(title: String, count: Int, onAdd: () -> Unit) {
    // The title takes the remaining width, followed by a count pill and the Lisää button.
    val colors = LocalAppColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            title,
            color = colors.text,
            fontSize = 24.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = cormorant,
            modifier = Modifier.weight(1f),
        )
        Box(
            Modifier
                .border(1.dp, colors.border, CircleShape)
                .background(colors.surface2, CircleShape)
                .padding(horizontal = 10.dp, vertical = 3.dp)
        ) {
            // Shows whatever count the caller passes, which is the size of that section's list.
            Text(count.toString(), color = colors.textMuted, fontSize = 11.sp)
        }
        Spacer(Modifier.width(10.dp))
        // clickable comes before padding, so the whole pill, including its padding, responds to
        // taps; the border and fill use the accent at 25% and 10% alpha.
        Row(
            Modifier
                .border(1.dp, colors.accent.copy(alpha = 0.25f), CircleShape)
                .background(colors.accent.copy(alpha = 0.1f), CircleShape)
                .clickable(onClick = onAdd)
                .padding(horizontal = 14.dp, vertical = 7.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No content description, because the Lisää text next to it already labels the button.
            Icon(
                Icons.Filled.Add,
                null,
                tint = colors.accent,
                modifier = Modifier.size(14.dp)
            )
            Spacer(Modifier.width(6.dp))
            Text("Lisää", color = colors.accent, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
    }
}

@Composable
private fun WeekdayLabel(day: String) {
    // Uppercased day name followed by a 1 dp rule that fills the rest of the row.
    val colors = LocalAppColors.current
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 10.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            day.uppercase(),
            color = colors.accent,
            fontSize = 10.sp,
            letterSpacing = 1.sp,
            fontWeight = FontWeight.SemiBold
        )
        Spacer(Modifier.width(8.dp))
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .background(colors.border)
        )
    }
}

@Composable
private fun SectionSpacer() = Spacer(Modifier.height(28.dp))

@Composable
private fun EmptyState(msg: String) {
    // A centred, dimmed message with 24 dp vertical padding, used in place of cards when a list is
    // empty.
    val colors = LocalAppColors.current
    Box(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp), contentAlignment = Alignment.Center
    ) {
        Text(
            msg,
            color = colors.textDim,
            fontSize = 13.sp
        )
    }
}

/** Generic two-line card. */
@Composable
private fun ItemCard(
    badge: @Composable () -> Unit,
    title: String,
    subtitle: String? = null,
    accentLine: String? = null,
    seasonTag: String? = null,
    archivedStyle: Boolean = false,
    actions: @Composable RowScope.() -> Unit,
) {
    // The optional lines are drawn only when non-null, always in the order subtitle, season tag,
    // accent line. An empty badge lambda still leaves the 12 dp spacer before the text.
    val colors = LocalAppColors.current
    // graphicsLayer comes after border and background, so in the archived style only the padded
    // content (badge, texts, actions) fades to 78% while the card frame stays opaque.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp)
            .border(1.dp, colors.border, RoundedCornerShape(12.dp))
            .background(colors.surface, RoundedCornerShape(12.dp))
            .graphicsLayer { alpha = if (archivedStyle) 0.78f else 1f }
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        badge()
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // Titles and subtitles are limited to one line with an ellipsis, so long names do not
            // change the card height.
            Text(
                title,
                color = colors.text,
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (subtitle != null) {
                Text(
                    subtitle,
                    color = colors.textMuted,
                    fontSize = 12.sp,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (seasonTag != null) {
                Spacer(Modifier.height(3.dp))
                Box(
                    Modifier
                        .border(1.dp, colors.border, RoundedCornerShape(4.dp))
                        .background(colors.surface2, RoundedCornerShape(4.dp))
                        .padding(horizontal = 6.dp, vertical = 1.dp)
                ) {
                    Text(seasonTag, color = colors.accent, fontSize = 11.sp)
                }
            }
            if (accentLine != null) {
                Spacer(Modifier.height(3.dp))
                Text(
                    accentLine,
                    color = colors.accent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
        // The actions run in RowScope, so callers can add any number of ActionIcons, laid out left
        // to right.
        Row(verticalAlignment = Alignment.CenterVertically) { actions() }
    }
}

/**
 * Square platform badge: the service's logo when one is known, otherwise a letter badge.
 */
@Composable
internal fun PlatformBadge(platform: String, custom: String) {
    // platformLogoRes returns null when no logo applies; the early return then draws a letter
    // badge from platformAbbrev instead.
    val logo = platformLogoRes(platform)
    if (logo == null) {
        LetterBadge(platformAbbrev(platform, custom))
        return
    }
    val colors = LocalAppColors.current
    Box(
        Modifier
            .size(40.dp)
            .border(1.dp, colors.border, RoundedCornerShape(8.dp))
            .background(colors.surface2, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // A 26 dp logo inside the 40 dp frame. Fit keeps its aspect ratio, and it has no content
        // description because the card subtitle already names the platform.
        Image(
            painter = painterResource(logo),
            contentDescription = null,
            modifier = Modifier
                .size(26.dp)
                .clip(RoundedCornerShape(5.dp)),
            contentScale = ContentScale.Fit,
        )
    }
}

/** Square letter badge, used when no platform logo applies. */
@Composable
internal fun LetterBadge(text: String) {
    // Uses the same 40 dp rounded frame as the logo badge, so cards line up whichever badge they
    // get.
    val colors = LocalAppColors.current
    Box(
        Modifier
            .size(40.dp)
            .border(1.dp, colors.border, RoundedCornerShape(8.dp))
            .background(colors.surface2, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text,
            color = colors.textMuted,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
}

@Composable
internal fun ActionIcon(icon: ImageVector, desc: String, tint: Color, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    // padding(start) comes before size and clickable, so the 4 dp gap between icons is not part of
    // the tap target. desc becomes the icon's accessibility label.
    Box(
        Modifier
            .padding(start = 4.dp)
            .size(34.dp)
            .border(1.dp, colors.border, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = desc,
            tint = tint,
            modifier = Modifier.size(16.dp)
        )
    }
}

@Composable
private fun ArchivedSection(
    items: List<Archived>,
    onRestore: (Archived) -> Unit,
    onDelete: (Archived) -> Unit,
) {
    val colors = LocalAppColors.current
    // Starts collapsed. Because the caller composes this section only while the archive is
    // non-empty, emptying the archive drops this state, and the section reopens collapsed next
    // time.
    var open by remember { mutableStateOf(false) }
    Spacer(Modifier.height(16.dp))
    Row(
        Modifier
            .fillMaxWidth()
            .clickable { open = !open }
            .padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The chevron turns 180° while the list is open.
        Icon(
            Icons.Filled.ExpandMore,
            null,
            tint = colors.archive,
            modifier = Modifier
                .size(16.dp)
                .rotate(if (open) 180f else 0f)
        )
        Spacer(Modifier.width(8.dp))
        // The label shows how many archived entries there are, whether or not the list is open.
        Text(
            "Arkistoidut (${items.size})",
            color = colors.archive,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.sp
        )
        Spacer(Modifier.width(8.dp))
        Box(
            Modifier
                .weight(1f)
                .height(1.dp)
                .background(colors.border)
        )
    }
    // Cards are composed only while the section is open.
    if (open) {
        items.forEach { a ->
            ItemCard(
                badge = { PlatformBadge(a.platform, a.platformCustom) },
                title = a.name,
                subtitle = platformLabel(a.platform, a.platformCustom),
                accentLine = if (a.newSeasonDate.isNotBlank())
                    "Uusi kausi ${Dates.formatFi(a.newSeasonDate)}" else null,
                archivedStyle = true,
                actions = {
                    ActionIcon(Icons.Filled.Unarchive, "Palauta", colors.archive) { onRestore(a) }
                    ActionIcon(Icons.Filled.DeleteOutline, "Poista", colors.danger) { onDelete(a) }
                },
            )
        }
    }
}
