/*
 * Builds a Gradle settings object the way Gradle does before evaluating a settings script, then
 * runs the Settings script class against it and prints the resulting projects, repositories mode
 * and repositories. runSettings first boots a throwaway project to reach the build-scoped
 * services. It then layers a child registry holding a fresh dependency resolution management over
 * those services and creates the settings through SettingsFactory. Only after that does it
 * initialise and run the script. main passes it a root directory and reads back what the script
 * configured.
 */
import java.io.File;
import java.nio.file.Files;
import java.util.Comparator;

import org.gradle.api.artifacts.repositories.ArtifactRepository;
import org.gradle.api.artifacts.repositories.UrlArtifactRepository;
import org.gradle.api.internal.CollectionCallbackActionDecorator;
import org.gradle.api.internal.GradleInternal;
import org.gradle.api.internal.SettingsInternal;
import org.gradle.api.internal.artifacts.DependencyManagementServices;
import org.gradle.api.internal.artifacts.configurations.DependencyMetaDataProvider;
import org.gradle.api.internal.file.FileCollectionFactory;
import org.gradle.api.internal.file.FileResolver;
import org.gradle.api.internal.initialization.ScriptHandlerFactory;
import org.gradle.api.internal.project.ProjectInternal;
import org.gradle.api.internal.properties.GradleProperties;
import org.gradle.api.model.ObjectFactory;
import org.gradle.groovy.scripts.ScriptSource;
import org.gradle.groovy.scripts.TextResourceScriptSource;
import org.gradle.initialization.DefaultProjectDescriptor;
import org.gradle.initialization.SettingsFactory;
import org.gradle.internal.code.UserCodeApplicationContext;
import org.gradle.internal.management.DefaultDependencyResolutionManagement;
import org.gradle.internal.management.DependencyResolutionManagementInternal;
import org.gradle.internal.reflect.Instantiator;
import org.gradle.internal.resource.StringTextResource;
import org.gradle.internal.service.DefaultServiceRegistry;
import org.gradle.internal.service.ServiceRegistry;
import org.gradle.testfixtures.ProjectBuilder;

/**
 * Does Gradle's part for the settings script, on Gradle's own classes: boots a build, creates its
 * settings object, runs {@link Settings} against it and prints what the script configured.
 * Usage: {@code SettingsExample [rootDir]} (a new temporary directory when none is given).
 */
public class SettingsExample {

    /** Creates a settings object for a build rooted at {@code rootDir} and runs the script on it. */
    public static SettingsInternal runSettings(File rootDir) {
        // The project is only a means to a booted Gradle instance; everything after this uses its
        // Gradle and build services, never the project itself.
        ProjectInternal project = (ProjectInternal) ProjectBuilder.builder().build();
        GradleInternal gradle = project.getGradle();
        ServiceRegistry buildServices = gradle.getServices();
        Instantiator instantiator = buildServices.get(Instantiator.class);

        // The build's own DependencyResolutionManagement is already locked by the project above,
        // so the settings get a fresh one, made as Gradle makes it.
        DefaultServiceRegistry settingsParent = new DefaultServiceRegistry(buildServices);
        // Registered in the child registry so that lookups made while creating the settings find
        // this instance first, while every other service falls through to buildServices.
        settingsParent.add(DependencyResolutionManagementInternal.class, instantiator.newInstance(
                DefaultDependencyResolutionManagement.class,
                buildServices.get(UserCodeApplicationContext.class),
                buildServices.get(DependencyManagementServices.class),
                buildServices.get(FileResolver.class),
                buildServices.get(FileCollectionFactory.class),
                buildServices.get(DependencyMetaDataProvider.class),
                buildServices.get(ObjectFactory.class),
                buildServices.get(CollectionCallbackActionDecorator.class)));

        // The script text is empty: the source only gives the settings a script name and identity,
        // while the body that runs comes from the Settings class.
        ScriptSource scriptSource = new TextResourceScriptSource(new StringTextResource("settings.gradle", ""));
        // createSettings returns a wrapper around the new settings object, and getSettings unwraps
        // it.
        SettingsInternal settings = new SettingsFactory(instantiator, settingsParent, buildServices.get(ScriptHandlerFactory.class))
                .createSettings(gradle, rootDir, scriptSource, buildServices.get(GradleProperties.class),
                        gradle.getStartParameter(), gradle.getClassLoaderScope())
                .getSettings();

        // The script source must be set and init called with the settings as target before run, so
        // that the script body configures this settings object.
        Settings script = new Settings();
        script.setScriptSource(scriptSource);
        script.init(settings, settings.getServices());
        script.run();
        return settings;
    }

    public static void main(String[] args) throws Exception {
        File rootDir = args.length > 0 ? new File(args[0]) : Files.createTempDirectory("build").toFile();
        // Made absolute so that project directories derived from the root print as full paths.
        SettingsInternal settings = runSettings(rootDir.getAbsoluteFile());

        System.out.println("root project: " + settings.getRootProject().getName());
        // Sorted by path so the output order is stable; the root path ":" sorts before any
        // ":child".
        settings.getProjectRegistry().getAllProjects().stream()
                .sorted(Comparator.comparing(DefaultProjectDescriptor::getPath))
                .forEach(descriptor -> System.out.println("project " + descriptor.getPath() + " at " + descriptor.getProjectDir()));
        System.out.println("repositories mode: " + settings.getDependencyResolutionManagement().getRepositoriesMode().get());
        for (ArtifactRepository repository : settings.getDependencyResolutionManagement().getRepositories()) {
            // The cast holds only when every declared repository is URL-based, as Maven
            // repositories are.
            System.out.println("repository " + repository.getName() + ": " + ((UrlArtifactRepository) repository).getUrl());
        }
    }
}
