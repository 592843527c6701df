/*
 * Runs one level of the game as a screen. The constructor builds the physics world, level model
 * and controls, and starts asset loading through loader. Each updateGame call in LOADING polls the
 * loader; once it is done, startLevel spawns the level into the EventHub, builds the HUD and
 * switches to PLAY. In PLAY each frame resolves collisions, updates the hero, camera and HUD, then
 * checks for a win at the target or a death, moving to FINISHED_WON or FINISHED_FAIL. state, ammo
 * and score are shared by the frame loop and the pause listeners, and canFire is also shared with
 * the cooldown timer thread.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.ScreenAdapter;
import app.hud.GameHud;
import app.hud.GunRoundHud;
import app.hud.LevelScene;
import app.hud.LoadingScene;
import app.hud.ThinkBubble;
import assets.AssetLoader;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.math.MathUtils;
import game.core.Penetration;
import game.collision.CollisionHandler;
import game.collision.CollisionHandler.CollisionResult;
import game.collision.GameContext;
import game.collision.LocalizedText;
import game.collision.Progress;
import game.collision.SoundManager;
import game.hero.Bullet;
import game.hero.Enemy;
import game.hero.EventHub;
import game.hero.Hero;
import game.hero.Item;
import game.hero.LevelModel;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Logger;
import com.badlogic.gdx.utils.ScreenUtils;
import game.util.ObjectList.ObjectListIterator;
import game.world.Box;
import game.enemy.EnemyEntry;
import game.enemy.EnemyState;
import game.scene.Game;
import assets.AudioEngine;
import effects.ParticleBurst;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

public class LevelScreen extends ScreenAdapter {
  
  /**
   * Copied from the camera position (the view centre) every frame in updateGame. They are static so the title
   * billboard's delayed action picks up the current value.
   */
  public static float viewCenterX = 1f;
  public static float viewCenterY = 1f;
  
  private final Logger log = new Logger(getClass().getName());
  private final AssetLoader loader = new AssetLoader();

  /**
   * Holds every spawned entity for the level; disposeLevel clears it and sets it to null.
   */
  private EventHub entities = new EventHub();
  private ParticleBurst goalBurst;
  private World physicsWorld;
  private GameHud controls;
  private LoadingScene loadingScene;
  private GunRoundHud hud;
  private ThinkBubble thinkBubble;
  private LevelScene endOverlay;
  private final LevelModel levelModel;

  /** Raised again on the cooldown timer's thread. */
  private volatile boolean canFire = true;
  /** One daemon thread runs every shot's cooldown. */
  private static final Timer cooldown = new Timer(true);
  private final int levelIndex;
  /**
   * goalCount is the number of pills needed to win; ammo is this run's count, written back to
   * Progress only on a win.
   */
  private int goalCount, ammo;
  /**
   * Wall-clock milliseconds, set at the end of startLevel and used for the elapsed time on a win.
   */
  private long startTime;
  /**
   * Passed to CollisionHandler.resolveCollisions each frame and read after it as the pill count
   * shown in the HUD and compared with goalCount.
   */
  private AtomicInteger score = new AtomicInteger(0);
  /**
   * Starts as LOADING; updateGame picks its branch from this value every frame.
   */
  private GameState state = GameState.LOADING;
  private final LevelStats stats;
  private final GameContext game;
  
  public LevelScreen(GameContext game, int index) {
	  
	SoundManager.instance.stopLoopMusic();
	SoundManager.instance.playDropSound();
	
    this.levelIndex = index;
    
	game.resetStage();
	
    // The world gets the vector (0, -10) and the Box2D flag that lets idle bodies sleep.
    this.physicsWorld = new World(new Penetration(0, -10), true);
    
    this.game = game;
    this.levelModel = new LevelModel(index, game.getStage(), loader);
    this.stats = new LevelStats();
    // The time limit comes from total health in steps of 125, using integer division: 1000 gives 8
    // and 300 gives 2.
    this.stats.setTimeLimit(levelModel.getTotalHealth() / 125);
    
    AudioEngine.instance.setupLevel(loader, index, levelModel.getLevelLength());
    
    // Reset before spawning so the count holds only this level's items. goalCount and the total
    // pills stat are derived from it after startLevel.
    Item.totalPills = 0;

    // Read once here; startLevel builds the bullet pool only when this is above zero.
    ammo = Progress.instance.getAmmo();

	controls = new GameHud(game.getStage(), game.settings);
	loadingScene = new LoadingScene(game.getStage());
	
    Game session = Game.instance;
	// Level 1 starts the tutorial and every other level turns it off; startLevel reads the flag to
	// decide whether spawnBonus runs.
	if (index == 1) {
		session.startTutorial();
	} else {
		session.tutorialEnabled = false;
	}
	
  }

  /**
   * Called once from updateGame, on the frame the loader reports done, so every spawn can use the
   * loaded assets.
   */
  private void startLevel() {
    try {
    		
	  this.levelModel.spawnTiles(entities);
	  this.levelModel.spawnEnemies(levelIndex, entities);
      this.levelModel.spawnCrashBoxes(entities);
      this.levelModel.spawnPickups(levelIndex, entities);
      this.levelModel.spawnSpecialAreas(entities);
      this.levelModel.spawnSolids(entities);
	  
      // Lives carry over from saved progress rather than resetting each level.
      entities.getHero().setLives(Progress.instance.getSavedLives());
      
      // pre-allocate a pool of inactive bullets
      if (ammo > 0) {
	      // The loop runs for i from 0 to 20, so it builds 21 inactive bullets; fireShot adds more
	      // if all of them are in flight.
	      for (int i = 0; i <= 20; i++) {
	          Bullet bullet = new Bullet(0, 0, game.getStage(), false);
	          bullet.deactivate();
	          entities.addBullet(bullet);
	      }
      }
      // The bonus is spawned only while the tutorial flag set in the constructor is on.
      if (Game.instance.tutorialEnabled) {
        this.levelModel.spawnBonus(entities);
      }
      thinkBubble = new ThinkBubble(game.getStage());
      
      final Label billboard = new Label(LocalizedText.levelTitle(levelIndex), new Label.LabelStyle(AudioEngine.instance.getTitleFont(), Color.WHITE));
		
		billboard.setPosition(viewCenterX - billboard.getWidth() / 2, viewCenterY - billboard.getHeight() / 2);
		game.getStage().addActor(billboard);
		
		billboard.setVisible(false);
		// The billboard appears after 0.1s at the then-current view centre, stays through a 1s pause and
		// a 3s hold, then removes itself.
		billboard.addAction( sequence(
			delay(0.1f),
			run(new Runnable() {
				@Override public void run () {
					billboard.setPosition(viewCenterX - billboard.getWidth() / 2, viewCenterY - billboard.getHeight() / 2);
					billboard.setVisible(true);
				}
			}),
			delay(1f),
			delay(3f),
			run(new Runnable() {
				@Override public void run () {
					billboard.remove();
				}
			})
		));

    } catch (Exception e) {
    	log.error(e.getMessage());
		Progress.instance.setLevelReached(levelIndex + 1);
    }
    // Worked examples: 40 pills gives round(34.0) = 34, 7 pills gives round(5.95) = 6, and 0 pills
    // gives 0, which is met at once.
    goalCount = Math.round(Item.totalPills * 0.85F);
    stats.setTotalPills(Item.totalPills);

    hud = new GunRoundHud(game, levelIndex, ammo, entities.getHero().getLives(), this.goalCount);
    // Pausing works only from PLAY; the listener returns true in every state, so it still takes
    // the touch.
    hud.getPauseButton().addListener(new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
			if (state == GameState.PLAY) {
		        SoundManager.instance.vibrateShort();
		        SoundManager.instance.pauseMusic();
		        SoundManager.instance.playJumpSound();
				state = GameState.PAUSED;
				controls.hide();
				hud.setShown(true);
			}
			return true;
		}
	});
    // Resuming works only from PAUSED, so a touch while playing or after the level ends does
    // nothing.
    InputListener continueListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int b) {
			if (state == GameState.PAUSED) {
		        SoundManager.instance.vibrateShort();
				SoundManager.instance.playJumpSound();
		        SoundManager.instance.resumeMusic();
		        state = GameState.PLAY;
		        hud.setShown(false);
			}
			return true;
		}
	};
    hud.addInputListener(continueListener);

    state = GameState.PLAY;
    // The stage becomes the input processor, so the HUD buttons and on-screen controls receive
    // touches from here on.
    Gdx.input.setInputProcessor(game.getStage());
    startTime = System.currentTimeMillis();
    // Taken after every spawn call, so it is the full count of enemy entries for the kill stats.
    stats.setTotalEnemies(entities.getEnemies().size);
    
  }

  private void clearScreen() {
	    ScreenUtils.clear(0.78039217F, 1, 0.972549F, 1.0F);
	    // Drawing happens after updateGame in render, so each frame shows the state just computed.
	    game.getStage().draw();
  }

  /**
   * A shot needs fire pressed and ready, the cooldown flag up and a hero able to act. Each shot
   * costs one ammo and lowers canFire.
   */
  private void fireShot(GameHud.ControlState input) {
	  
	boolean attackPressed = input.isFirePressed() && input.isFireReady() && canFire && entities.getHero().canAct();
	
	if (attackPressed) {
		
	    // The pre-decrement lowers ammo before the HUD reads it, so the HUD shows the count left
	    // after this shot.
	    hud.setAmmo(--ammo);
	    canFire = false;
	    
	    SoundManager.instance.playHurtSound();
	    
	    Hero hero = entities.getHero();
	    boolean faceRight = hero.isFacingRight();
		// Facing right, the shot starts 1.6 times the attack offset ahead; facing left, it starts
		// 0.6 times behind. With an offset of 10, that is x + 16 or x - 6.
		float attackX = hero.getX() + (faceRight ? hero.getAttackOffset() * 1.6F : -hero.getAttackOffset() * 0.6F);
	    // The height varies per shot, between 1% and 10% of the hero's height above its y.
	    float attackY = hero.getY() + hero.getHeight() * MathUtils.random(0.01F, 0.1F);
	    
	    // reuse an inactive bullet from the pool, otherwise create a new one
	    boolean shotUsed = false;
	    // The loop stops at the first inactive bullet, so each shot fires exactly one bullet.
	    Iterator<Bullet> bulletIterator = new ObjectListIterator<>(entities.getBullets()).iterator();
		while (bulletIterator.hasNext()) {
	      Bullet bullet = bulletIterator.next();
	      if (!bullet.isActive()) {
	        bullet.fire(attackX, attackY, faceRight);
	        shotUsed = true;
	        break;
	      }
	    }
	    // When every pooled bullet is active, a new one is appended and the pool grows by one.
	    if (!shotUsed) {
	      Bullet bullet = new Bullet(attackX, attackY, game.getStage(), faceRight);
	      entities.addBullet(bullet);
	    }
	    // shot cooldown
	    cooldown.schedule(new TimerTask() {
	        @Override
	        public void run() {
	        	  LevelScreen.this.canFire = true;
	        }
	      }, 125L);
	}
  }

  private void updateGame(float delta) {
	
	// This runs before any state check, so the view centre stays current even while loading or
	// restarting.
	viewCenterX = game.getStage().getCamera().position.x;
	viewCenterY = game.getStage().getCamera().position.y;
	
    // disposeLevel sets RESTARTING, so frames after disposal touch none of the released objects.
    if (state == GameState.RESTARTING) {
      return;
    }

    if (state == GameState.LOADING) {
      // Each frame advances loading by one step; startLevel runs only on the frame isDone turns
      // true, after finish and the music start.
      loader.update();
      if (loader.isDone()) {
        loader.finish();
        SoundManager.instance.startMusic(loader);
        startLevel();
        loadingScene.update(delta, 1.0F);
        state = GameState.PLAY;
      } else {
        loadingScene.update(delta, loader.getProgress());
      }
      return;
    }
    // While paused, only the pause button and controls update; the stage is not acted, so the
    // world stays frozen.
    if (state == GameState.PAUSED) {
    	hud.getPauseButton().act(delta);
        controls.update(delta);
        return;
     }
    // After a win, input is ignored; the hero moves toward the target's centre and the entities
    // keep updating until both the hero and the target are inactive.
    if (state == GameState.FINISHED_WON) {
    	
    	controls.update(delta);
        Iterator<Enemy> iterator;
        
        entities.getHero().chaseTarget(delta, entities.getTarget().getCenterX());
        entities.getTarget().animate(delta);
        
        // The null check ensures the end overlay is built only once, on the first frame both are
        // inactive.
        if (!entities.getHero().isActive() && !entities.getTarget().isActive() && endOverlay == null) {
        	endOverlay = new LevelScene(game, levelIndex, stats);
        	hud.getPauseButton().addAction(Actions.delay(0.7F));
        }
        
        if (endOverlay != null) {
        	endOverlay.update(delta);
        }
        
        CollisionHandler.resolveBasicCollisions(entities);
        hud.getPauseButton().act(delta);
        hud.update(delta);
        
        for (Iterator<Bullet> it = new ObjectListIterator<>(entities.getBullets()).iterator(); it.hasNext();) {
            Bullet bullet = it.next();
            bullet.update(delta);
          }

        for (iterator = new ObjectListIterator<>(entities.getCritters()).iterator(); iterator.hasNext();) {
            Enemy enemy = iterator.next();
            enemy.update(delta);
          }

        for (Iterator<Box> j = new ObjectListIterator<>(entities.getBoxes()).iterator(); j.hasNext();) {
            Box box = j.next();
            box.update(delta);
          }

        for (Iterator<EnemyEntry> k = new ObjectListIterator<>(entities.getEnemies()).iterator(); k.hasNext();) {
            EnemyEntry enemyEntry = k.next();
            enemyEntry.update();
          }
        return;
    }
    // After a death, only the HUD bar, fail panel frame and controls update; the fail panel itself
    // was shown on the frame the death was found.
    if (state == GameState.FINISHED_FAIL) {
    	
    	hud.getPauseButton().act(delta);
    	hud.layoutTopBar();
	    hud.updateFrame(delta, game);

        controls.refresh();
        controls.update(delta);
        
        return;
    }
    
    // Only PLAY reaches this point, since every other state has returned above.
    game.getStage().act(delta); 
    if (goalBurst != null) {
    	goalBurst.update(delta);
    }
    
    // The argument tells the controls whether any ammo remains.
    GameHud.ControlState input = controls.poll(ammo > 0);

    // Each enemy entry aims at the hero's centre, at half its height, and is told whether the hero
    // is dead.
    for (Iterator<EnemyEntry> it = new ObjectListIterator<>(entities.getEnemies()).iterator(); it.hasNext();) {
        EnemyEntry enemyEntry = it.next();
        enemyEntry.updateTarget(entities.getHero().getCenterX(), entities.getHero().getY() + entities.getHero().getHeight() / 2.0F, entities.getHero().getState() == Hero.HeroState.DEAD);
      }

	// Collisions are resolved before the hero update because updateState takes their result
	// together with the input.
	CollisionResult collision = CollisionHandler.resolveCollisions(entities, score);
    entities.getHero().updateState(input, collision);
    // The camera follows the hero's centre within the level.
    game.getStage().getCamera().position.x = MathUtils.clamp(entities.getHero().getCenterX(), game.width / 2, levelModel.getLevelLength() - game.width / 2);
    
    hud.layoutTopBar();
    controls.refresh();
    
    // Lives are pushed to the HUD only on frames where a hit or a life pickup changed them.
    if (collision.isPlayerHit() || collision.isLiveCollected() || collision.isLiveSuitCollected()) {
    	hud.setLives(entities.getHero().getLives());
    }
    hud.setPills(score.get());

    if (collision.isBulletsCollected()) {
    	// Each ammo pickup adds 50, capped at 500: 480 ammo becomes 500, not 530.
    	hud.setAmmo(ammo = Math.min(ammo + 50, 500));
    }
    
    // This is negative once the score passes the goal; the think bubble receives it as it is.
    int pointsLeft = (goalCount - score.get());
    
    // The goal burst is created once, when the goal is first reached. It is never cleared, so it does
    // not repeat.
    if (pointsLeft <= 0 && goalBurst == null) {
        float effectX = entities.getHero().getCenterX();
        float effectY = entities.getHero().getY() + (entities.getHero().getHeight() / 2.0F);

    	goalBurst = new ParticleBurst(game.getStage(), 10, effectX, effectY, false);
        SoundManager.instance.playBuzzSound();
    }
    
    if (entities.getTarget().overlaps(entities.getHero().getCenterX(), entities.getHero().getY())) {
      if (state != GameState.FINISHED_WON) {
        // The win needs the goal reached and a living hero; otherwise the think bubble appears
        // above the target showing the points still needed.
        if (goalCount <= score.get() && entities.getHero().getState() != Hero.HeroState.DEAD) {
          SoundManager.instance.playCheerSound();
          state = GameState.FINISHED_WON;
          
          SoundManager.instance.vibratePattern();
          SoundManager.instance.pauseMusic();
          
          // Elapsed time is truncated to whole seconds, so 65.8 s is recorded as 65.
          stats.setTimeSeconds((int) ((System.currentTimeMillis() - startTime) / 1000.0F));
          stats.setPills(score.get());
          
          // Progress is saved only on a win: ammo, lives and the unlocked next level.
          Progress.instance.setAmmo(ammo);
          Progress.instance.setSavedLives(entities.getHero().getLives());
          Progress.instance.setLevelReached(levelIndex + 1);

          controls.hide();

          // Counts entries in the DEADING state. The count is stored through setKills.
          int kills = 0;
    	  for (Iterator<EnemyEntry> it = new ObjectListIterator<>(entities.getEnemies()).iterator(); it.hasNext();) {
              EnemyEntry enemyEntry = it.next();
              if(enemyEntry.getState() == EnemyState.DEADING) {
		        kills++;
		      }
          }
          stats.setKills(kills);
        } else {
          thinkBubble.update(entities.getTarget().getX(), entities.getTarget().getTopY(), true, pointsLeft);
        }
      	
      } else {
   	    thinkBubble.update(0.0F, 0.0F, false, pointsLeft);
      }
    } else {
   	  thinkBubble.update(0.0F, 0.0F, false, pointsLeft);
    }
    
    // The death check runs after the win check, and a dead hero cannot win, so a single frame
    // never ends in both states.
    if (entities.getHero().getState() == Hero.HeroState.DEAD) {
      SoundManager.instance.vibrate(1000);
      state = GameState.FINISHED_FAIL;
      SoundManager.instance.pauseMusic();
      SoundManager.instance.playSwooshSound();
      controls.hide();
      hud.getPauseButton().addAction(Actions.delay(0.7F));
      hud.showFailPanel(game, levelIndex);
    }
    
    // Shooting is handled last in the frame, using the input polled earlier in this frame.
    fireShot(input);
    
  }

  @Override
  public void resize(int width, int height) {
    game.getStage().getViewport().update(width, height, true);
  }

  @Override
  public void render(float delta) {
	// The physics world advances a fixed 1/300 s each frame regardless of delta, with 6 velocity
	// and 2 position iterations.
	physicsWorld.step(0.0033333334F, 6, 2);
    updateGame(delta);
    clearScreen();
  }

  @Override
  public void hide() {
    disposeLevel();
  }

  public void disposeLevel() {
	
	try {
	
		// Set first so that any updateGame call after disposal returns at once.
		state = GameState.RESTARTING;
		
	    if (entities != null) {
          entities.clearAll();
          entities = null;
        }
        if (score != null) {
          score.set(0);
          score = null;
        }
		if (loadingScene != null) {
  	        loadingScene.dispose();
  	        loadingScene = null;
  		}
        if (controls != null) {
	        controls.dispose();
	        controls = null;
        }
        loader.release();
        levelModel.release();
        if (hud != null) {
	        hud.dispose();
	        hud = null;
        }
        if (endOverlay != null) {
	        endOverlay.dispose();
	        endOverlay = null;
        }

		if (physicsWorld != null) {
	        physicsWorld.dispose();
	        physicsWorld = null;
        }
        if (thinkBubble != null) {
	        thinkBubble = null;
        }
        if (goalBurst != null) {
	        goalBurst.dispose();
	        goalBurst = null;
        } 
        
	} catch (NullPointerException e) {
		game.setScreen(new StageScreen(game));
	}
	
  }

  /**
   * RESTARTING is set only by disposeLevel; the other states move LOADING to PLAY, then PLAY and
   * PAUSED back and forth, and finally to one of the two FINISHED states.
   */
  public enum GameState {
    LOADING, PLAY, PAUSED, RESTARTING, FINISHED_WON, FINISHED_FAIL;
  }

  /**
   * Results passed to LevelScene: the time and its limit in seconds, the enemies killed (the DEADING
   * count) and in all, the pills collected (the score) and in all.
   */
  public static class LevelStats {
    int totalEnemies;
    int kills;
    int totalPills;
    int pills;
    int timeLimit;
    long timeSeconds;

    public int getKills() {
      return this.kills;
    }

    public int getTotalEnemies() {
      return this.totalEnemies;
    }

    public int getTotalPills() {
      return this.totalPills;
    }

    public int getPills() {
      return this.pills;
    }

    public long getTimeSeconds() {
      return this.timeSeconds;
    }

    public int getTimeLimit() {
      return this.timeLimit;
    }

    public void setKills(int kills) {
      this.kills = kills;
    }

    public void setTotalEnemies(int totalEnemies) {
      this.totalEnemies = totalEnemies;
    }

    public void setTotalPills(int totalPills) {
      this.totalPills = totalPills;
    }

    public void setPills(int pills) {
      this.pills = pills;
    }

    public void setTimeSeconds(long time) {
      this.timeSeconds = time;
    }

    public void setTimeLimit(int timeLimit) {
      this.timeLimit = timeLimit;
    }
  }

}
