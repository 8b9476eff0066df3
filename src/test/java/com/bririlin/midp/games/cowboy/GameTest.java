/*
 * Tests one level of GameCanvas. newGame starts a game through the menu and stops its loop, so
 * each test calls step itself after rearranging the enemies to force a hit, a contact or a cleared
 * wave. Only the pause test keeps the loop running, to see a pause and a resume.
 */
package com.bririlin.midp.games.cowboy;

import static com.bririlin.midp.games.cowboy.Emulator.*;
import static org.junit.Assert.*;

import com.bririlin.highscore.ScoreStore;
import com.bririlin.screens.ImageMenu;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class GameTest {

    /** A new game whose loop is stopped, so that the test drives the frames. */
    private static GameCanvas newGame() throws InterruptedException {
        GameCanvas game = runningGame();
        // stop only clears a flag; the 200 ms let a frame in progress and its 60 ms sleep end, so
        // no loop frame runs between the test's own steps.
        game.stop();
        Thread.sleep(200);
        return game;
    }

    /** Leaves only enemy i active, placed on the ship so that it stays there for the next frame. */
    private static Enemy onShip(GameCanvas game, int i) {
        for (Enemy enemy : game.enemies)
            enemy.active = enemy == game.enemies[i];
        Enemy enemy = game.enemies[i];
        int y = game.player.y;
        // Setting target and destination as well as position, with canAttack off, is what keeps
        // update from moving the enemy away.
        enemy.position.set(10, y);
        enemy.target.set(10, y);
        enemy.destination.set(10, y);
        enemy.canAttack = false;
        return enemy;
    }

    @Test
    public void newGameShowsFirstWave() throws Exception {
        GameCanvas game = newGame();
        assertTrue(game.levelActive);
        assertEquals(3, game.player.lives);
        assertEquals(0, game.player.score);
        for (int i = 0; i < LevelData.COLUMNS; i++) {
            int type = LevelData.SPAWN_PATTERNS[0][i];
            assertEquals(type != Enemy.NONE, game.enemies[i].active);
            if (type != Enemy.NONE)
                assertEquals(type, game.enemies[i].kind);
        }
    }

    @Test
    public void bulletHitExplodesEnemyAndScores() throws Exception {
        GameCanvas game = newGame();
        // slot 12 of the first pattern: a small enemy flying in on the ship's row
        for (Enemy enemy : game.enemies)
            enemy.active = enemy == game.enemies[12];
        Enemy target = game.enemies[12];
        // step skips exploding enemies, so the enemy scores once however many more bullets fly;
        // 100 frames bound the search.
        for (int frame = 0; frame < 100 && !target.exploding; frame++) {
            press(Canvas.FIRE);
            game.step();
        }
        assertTrue(target.exploding);
        assertEquals(10 * target.sizeClass, game.player.score);
    }

    @Test
    public void touchingEnemyCostsLifeOnceShipStopsBlinking() throws Exception {
        GameCanvas game = newGame();
        Enemy enemy = onShip(game, 0);
        game.step();
        // The first contact of a new game costs no life while the ship still blinks, so the enemy
        // is placed again each frame.
        assertEquals(3, game.player.lives);
        for (int frame = 0; frame < 40 && game.player.lives == 3; frame++) {
            onShip(game, 0);
            game.step();
        }
        assertEquals(2, game.player.lives);
        assertTrue(enemy.exploding);
    }

    @Test
    public void lastLifeEndsLevelAndStoresScoreUnderPlayerName() throws Exception {
        GameCanvas game = newGame();
        GameSettings.playerName = "Tester";
        game.player.lives = 1;
        // 120 is above every score the other tests store (90 at most), so it lands first whatever
        // ran before.
        game.player.score = 120;
        for (int frame = 0; frame < 40 && game.levelActive; frame++) {
            onShip(game, 0);
            game.step();
        }
        assertFalse(game.levelActive);
        waitFor(() -> current() instanceof ImageMenu);
        ScoreStore scores = new ScoreStore();
        scores.open();
        assertEquals("Tester", scores.getNames()[0]);
        assertEquals(120, scores.getScores()[0]);
        scores.close();

        // with no active level, "continue" keeps the menu
        openEntry(1);
        // openEntry does not wait for its FIRE key; the first sync lets the key be handled, the
        // second any screen change it queued.
        sync();
        sync();
        assertTrue(current() instanceof ImageMenu);
    }

    @Test
    public void clearingEveryStageWinsLevel() throws Exception {
        GameCanvas game = newGame();
        int waves = 0;
        // Each step with no enemy active clears a wave: step k makes stage k and step STAGES ends
        // the level, so waves counts exactly STAGES. The bound stops a level that never ends.
        while (game.levelActive && waves <= LevelData.STAGES) {
            for (Enemy enemy : game.enemies)
                enemy.active = false;
            game.step();
            waves++;
        }
        assertEquals(LevelData.STAGES, waves);
        assertEquals(3, game.player.lives);
        waitFor(() -> current() instanceof ImageMenu);
    }

    @Test
    public void backPausesAndContinueResumesSameLevel() throws Exception {
        GameCanvas game = runningGame();
        command(ScreenHelper.BACK_LABEL);
        waitFor(() -> current() instanceof ImageMenu);
        assertTrue(game.levelActive);
        // A marker that a restart would zero; the 200 ms let the last frame finish before the
        // position is compared.
        game.player.score = 50;
        Thread.sleep(200);
        int pausedX = game.enemies[0].getXPosition();
        Thread.sleep(200);
        assertEquals(pausedX, game.enemies[0].getXPosition());

        openEntry(1);
        waitFor(() -> current() == game);
        waitFor(() -> game.enemies[0].getXPosition() != pausedX);
        assertEquals(50, game.player.score);
        assertEquals(3, game.player.lives);
        game.stop();
    }

    @Test
    public void automaticControlKeepsShipMoving() throws Exception {
        GameCanvas game = newGame();
        for (Enemy enemy : game.enemies)
            enemy.active = enemy == game.enemies[0];
        int y = game.player.y;
        GameSettings.autoControl = false;
        press(Canvas.DOWN);
        game.step();
        game.step();
        // Without automatic control a press moves the ship once, by 4 pixels, however many frames
        // follow.
        assertEquals(y + 4, game.player.y);

        GameSettings.autoControl = true;
        press(Canvas.UP);
        game.step();
        game.step();
        GameSettings.autoControl = false;
        // With automatic control the ship keeps moving 4 pixels a frame, so UP and two frames give
        // y + 4 - 8. The flag is turned off before the assertion, so that a failure leaves it off
        // for the other tests.
        assertEquals(y + 4 - 8, game.player.y);
    }
}
